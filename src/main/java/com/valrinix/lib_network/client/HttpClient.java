/*
 * Runs one HTTP call built from a url, optional query or form params and an optional JSON body.
 * ClientBuilder collects these values and build() hands them to an HttpClient. get() or post()
 * then returns an HttpRequest, an inner class that reads the outer url, params and body. Its
 * request() chooses the service call from HttpCreator, parses the body on an io thread and calls
 * back on the main thread. The url passes through the configured NET_URL_CONVERTER first. The same
 * converted url is reported when a call fails.
 */
package com.valrinix.lib_network.client;

import android.util.Log;

import com.google.gson.Gson;
import com.valrinix.lib_network.callback.INetError;
import com.valrinix.lib_network.callback.ISuccess;
import com.valrinix.lib_network.callback.IUrlConverter;
import com.valrinix.lib_network.config.NetworkConfigType;
import com.valrinix.lib_network.config.NetworkLib;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * <pre>
 * 网络请求: HttpClient.Builder().url(..).params(..).build().get()/post().request(ISuccess)
 * The body is parsed with Gson into the type argument of the ISuccess the caller passes, and
 * success is called on the main thread. A network or parse failure calls the ISuccess's failure
 * there and goes to the configured NET_ERROR_HADNLE, or is only logged.
 * </pre>
 */
public final class HttpClient {

    private static final String TAG = "HttpClient";
    /**
     * Used only when post() sends the object given to requestBody as JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One Gson serves every request. Gson instances are thread-safe, which matters because parsing
     * runs on io threads while serializing runs on the caller's thread.
     */
    private static final Gson GSON = new Gson();

    private final String url;
    private final LinkedHashMap<String, Object> params;
    private final Object body;

    private HttpClient(String url, LinkedHashMap<String, Object> params, Object body) {
        this.url = url;
        this.params = params;
        this.body = body;
    }

    public static ClientBuilder Builder() {
        return new ClientBuilder();
    }

    public HttpRequest get() {
        return new HttpRequest(false);
    }

    public HttpRequest post() {
        return new HttpRequest(true);
    }

    public static final class ClientBuilder {

        private String url;
        /**
         * build() passes this map on as it is, not a copy, so params added to the same builder
         * after build() also reach that client.
         */
        private final LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        private Object body;

        private ClientBuilder() {
        }

        /**
         * Relative to the api host, without a leading "/".
         */
        public ClientBuilder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null value leaves the parameter out.
         */
        public ClientBuilder params(String key, Object value) {
            if (value != null) {
                params.put(key, value);
            }
            return this;
        }

        /**
         * Sent as a JSON body on post(); takes the place of the form params.
         */
        public ClientBuilder requestBody(Object body) {
            this.body = body;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(url, params, body);
        }
    }

    public final class HttpRequest {

        private final boolean post;

        private HttpRequest(boolean post) {
            this.post = post;
        }

        /**
         * For example, a client with url "user/info" and params {id=5} sends GET user/info with
         * id=5 when this is reached through get(). After requestBody(bean), post() sends bean as a
         * JSON body and ignores the params. Without a body, post() sends the params as a form.
         * This method returns at once, and the outcome arrives only through the ISuccess
         * callbacks.
         */
        public <T> void request(final ISuccess<T> success) {
            final Type type = responseType(success);
            final String requestUrl = convertUrl(url);
            HttpService service = HttpCreator.getRestService();
            Observable<ResponseBody> observable;
            if (!post) {
                // GET sends only the params; a body set through requestBody is not sent.
                observable = service.get(requestUrl, new WeakHashMap<>(params));
            } else if (body != null) {
                observable = service.post(requestUrl, RequestBody.create(JSON, GSON.toJson(body)));
            } else {
                observable = service.post(requestUrl, new WeakHashMap<>(params));
            }
            // subscribeOn puts the network call and the map step on an io thread. observeOn moves
            // onNext and onError to the main thread.
            observable
                    .map(new Function<ResponseBody, Object[]>() {
                        @Override
                        public Object[] apply(ResponseBody responseBody) throws Exception {
                            try {
                                // Wrapped, because a parsed null may not travel through Rx.
                                return new Object[]{GSON.fromJson(responseBody.string(), type)};
                            } finally {
                                // Closing in finally releases the response even when reading or
                                // parsing throws.
                                responseBody.close();
                            }
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object[]>() {
                        // The Disposable is not kept, so nothing in this class can cancel a
                        // request once it has started.
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        @SuppressWarnings("unchecked")
                        public void onNext(Object[] value) {
                            success.success((T) value[0]);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network errors and parse errors both arrive here. The caller's
                            // failure runs first, then the shared handler or the log entry.
                            success.failure(e);
                            onFailure(requestUrl, e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private static String convertUrl(String url) {
        IUrlConverter converter = NetworkLib.getConfiguration(NetworkConfigType.NET_URL_CONVERTER);
        // With no converter configured, the url is used unchanged.
        return converter == null ? url : converter.convert(url);
    }

    private static void onFailure(String url, Throwable e) {
        INetError netError = NetworkLib.getConfiguration(NetworkConfigType.NET_ERROR_HADNLE);
        // A configured handler takes the error on its own; only without one is the error logged
        // with its url.
        if (netError != null) {
            netError.onError(url, e);
        } else {
            Log.e(TAG, "请求失败--------->请求地址：" + url, e);
        }
    }

    /**
     * The type argument of ISuccess as the callback's class declares it, e.g. Result&lt;List&lt;X&gt;&gt;
     * for new ISuccess&lt;Result&lt;List&lt;X&gt;&gt;&gt;(){..}.
     */
    private static Type responseType(ISuccess<?> success) {
        // Only interfaces that the callback's own class implements directly are checked, and the
        // first parameterized one wins. A callback whose class names no type argument directly,
        // such as a lambda, gets Object.class. Gson then returns maps, lists, strings and doubles
        // instead of beans.
        for (Type t : success.getClass().getGenericInterfaces()) {
            if (t instanceof ParameterizedType) {
                return ((ParameterizedType) t).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
