/*
 * Static helpers that read and rewrite OkHttp request parameters for interceptors. Readers turn
 * query strings, form bodies or JSON bodies into maps or JSON text, and getRequestMd5 hashes a
 * request's URL, body and headers into a hex key. Writers return a rebuilt Request with extra
 * query parameters or body fields. Multipart bodies are left unread and unchanged.
 */
package com.valrinix.lib_network.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

import org.json.JSONObject;

/**
 * <pre>
 * 动态添加GET或者POST参数所用到的方法
 * </pre>
 */

public class RequestParamsUtils {

    /**
     * 获取参数
     */
    public static LinkedHashMap<String, String> getUrlParameters(Request request) {
        // A repeated query name keeps its first position but takes its last value, since
        // LinkedHashMap put replaces in place; values come back decoded.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        HttpUrl url = request.url();
        for (int i = 0; i < url.querySize(); i++) {
            params.put(url.queryParameterName(i), url.queryParameterValue(i));
        }
        return params;
    }

    public static String getRequestParameters(Request request) throws IOException {
        String data = "";
        // Methods other than GET and POST, such as PUT, yield an empty string.
        if (request.method().equals("GET")) {
            data = new Gson().toJson(getUrlParameters(request));
        } else if (request.method().equals("POST")) {
            data = getBodyParameters(request);
        }
        return data;
    }

    public static String getUrlParameter(Interceptor.Chain chain, String key) {
        return chain.request().url().queryParameter(key);
    }

    public static String getBodyParameters(Request request) throws IOException {
        String data = "";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            // A HashMap, so field order is lost and a repeated form name keeps its last value.
            Map<String, Object> params = new HashMap<>();
            if (requestBody instanceof FormBody) {
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                FormBody formBody = (FormBody) requestBody;
                int size = formBody == null ? 0 : formBody.size();
                for (int i = 0; i < size; i++) {
                    params.put(formBody.name(i), formBody.value(i));

                }
                data = new Gson().toJson(params);

            } else if (requestBody instanceof MultipartBody) {
                // MultipartBody 不解析参数
            } else {
                try {
                    // Non-form bodies are treated as a JSON object: an empty body gives "{}", and
                    // text that is not a JSON object is logged and leaves the result empty.
                    JSONObject paramObject = requestBody.contentLength()== 0? new JSONObject(): new JSONObject(getParamContent(requestBody));
                    data = paramObject.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
        return data;
    }

    public static String getParamContent(RequestBody requestBody) throws IOException {
        Buffer requestBuffer = new Buffer();
        // Writes the whole body into an in-memory buffer and decodes it as UTF-8.
        requestBody.writeTo(requestBuffer);
        return requestBuffer.readUtf8();
    }

    public static String getRequestMd5(Request request) throws IOException {
        // Only POST bodies contribute their parameters, but any body contributes its length; a
        // bodyless GET, for example, hashes just the URL followed by the header text.
        String body = "POST".equals(request.method()) ? getBodyParameters(request) : "";
        return generateCode(request.url().toString() + (request.body() != null ? request.body().contentLength() + body : "") + request.headers().toString());
    }

    public static String generateCode(String msg) {
        // Null or empty input returns null; if MD5 is unavailable the result is an empty string.
        if (TextUtils.isEmpty(msg)) return null;
        StringBuffer code = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(msg.getBytes());
            byte[] bs = digest.digest();
            for (byte b : bs) {
                // Masking maps a signed byte to 0..255, and single hex digits get a leading zero:
                // byte -1 gives "ff" and byte 10 gives "0a", so 16 digest bytes make 32
                // characters.
                int r = b & 0xff;
                String str = Integer.toHexString(r);
                if (str.length() == 1) {
                    str = "0" + str;
                }
                code.append(str);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return code.toString();
    }

    public static Request addGetParameters(Request request, HashMap<String, String> parameters) {
        Request.Builder requestBuilder = request.newBuilder();
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
        for (String key : parameters.keySet()) {
            // Names and values are added as already encoded, so they are not percent-encoded
            // again; existing parameters stay, and a repeated name is appended rather than
            // replaced.
            httpUrlBuilder.addEncodedQueryParameter(key, parameters.get(key));
        }
        request = requestBuilder.url(httpUrlBuilder.build()).build();
        return request;
    }

    public static Request addPostParameters(Request request, HashMap<String, String> parameters) {
        RequestBody oldBody = request.body();
        // A null body, as on GET, returns the request unchanged.
        if (oldBody != null) {
            if (oldBody instanceof FormBody) {
                FormBody.Builder builder = new FormBody.Builder();
                FormBody body = (FormBody) oldBody;
                int size = body == null ? 0 : body.size();
                for (int i = 0; i < size; i++) {
                    try {
                        // Values are decoded because builder.add re-encodes them; names are
                        // re-added decoded for the same reason.
                        String value = URLDecoder.decode(body.encodedValue(i), "UTF-8");
                        builder.add(body.name(i), value);
                    } catch (UnsupportedEncodingException ex) {
                    }
                }
                // New fields follow the copied ones; a name already present is added again, not
                // replaced.
                for (String key : parameters.keySet()) {
                    builder.add(key, parameters.get(key));
                }
                // The request keeps its method (POST or PUT) with the rebuilt body.
                request = request.newBuilder().method(request.method(), builder.build()).build();
            } else if (oldBody instanceof MultipartBody) {
                //MultipartBody 暂不支持添加字段
            } else {
                try {
                    // Merges into the parsed JSON object and overwrites equal keys, so {"a":1}
                    // with b=2 becomes {"a":1,"b":"2"}; the body is resent as JSON with the same
                    // method.
                    JSONObject paramObject = oldBody.contentLength()== 0? new JSONObject(): new JSONObject(getParamContent(oldBody));
                    for (String key : parameters.keySet()) {
                        paramObject.put(key, parameters.get(key));
                    }
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramObject.toString());
                    request = request.newBuilder().method(request.method(), requestBody).build();
                } catch (Exception ex) {
                    // Any read or parse failure is logged and the original request is returned
                    // unchanged.
                    ex.printStackTrace();
                }
            }
        }
        return request;
    }



}
