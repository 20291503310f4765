/*
 * Builds one shared Retrofit-backed HttpService on first use through a chain of lazily loaded
 * holders: getRestService loads RestServiceHolder, which reads RetrofitHolder, which reads
 * OkHttpHolder. Each holder reads its settings from NetworkLib when its class is initialized. The
 * application context, API host, interceptors, event listener factory and hostname verifier must
 * therefore be configured before the first getRestService call, and later changes are not picked
 * up.
 */
package com.valrinix.lib_network.client;

import com.valrinix.lib_network.config.NetworkConfigType;
import com.valrinix.lib_network.config.NetworkLib;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <pre>
 * Http请求
 * </pre>
 */
public class HttpCreator {

	/**
	 * 使用灵活内部方式管理RestService的创建
	 */
	public static HttpService getRestService() {
		// The JVM initializes each holder class once, so concurrent first calls all receive the
		// same service instance.
		return RestServiceHolder.REST_SERVICE;
	}

	//包含使用Retrofit创建ApiService
	private static final class RestServiceHolder {

		private static final HttpService REST_SERVICE = RetrofitHolder.RETROFIT_CLIENT
				.create(HttpService.class);
	}

	/**
	 * 建造者模式,创建RetrofitClient私有构造只初始化一次
	 */
	private static final class RetrofitHolder {
		/**
		 * 参数说明:
		 * connectTimeout 连接超时时间：连接上一个url的耗时
		 * readTimeout    读超时时间:   从连接URL到数据读取完成
		 * writeTimeout   写超时时间:   写入数据超时
		 */

		private static final String BASE_URL = NetworkLib.getConfiguration(
				NetworkConfigType.API_HOST);

		private static final Retrofit RETROFIT_CLIENT = new Retrofit.Builder()
				.baseUrl(BASE_URL)
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create())
				.client(OkHttpHolder.OK_HTTP_CLIENT)
				.build();
	}

	/**
	 * 构造OKHttpClient实例,私有构造只初始化一次
	 */
	private static final class OkHttpHolder {

		public static final long READ_TIMEOUT = 15;
		public static final long WRITE_TIMEOUT = 15;
		public static final long CONNECT_TIMEOUT = 15;
		private static final int TIME_OUT = 30;

		/**
		 * Needs the application context set through NetworkLib.init; without it getCacheDir is
		 * called on null and class initialization fails.
		 */
		private static final Cache cache= new Cache(new File(NetworkLib.getApplicationContext().getCacheDir(),"OkHttpCache"),
				10 * 1024 * 1024);//设置缓存 10M


		private static final OkHttpClient.Builder OK_HTTP_BUILDER = new OkHttpClient.Builder();

		private static final ArrayList<Interceptor> INTERCEPTORS = NetworkLib.getConfiguration(NetworkConfigType.INTERCEPTORS);

		/**
		 * Static fields initialize in textual order, so the builder and interceptor list above
		 * must stay declared before this line for addInterceptor to see them. Connect timeout uses
		 * TIME_OUT, which is 30 seconds, while read and write use 15.
		 */
		private static final OkHttpClient OK_HTTP_CLIENT = addInterceptor()
				.connectTimeout(TIME_OUT, TimeUnit.SECONDS)
				.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
				.cache(cache)
				.build();

		/**
		 * Adds interceptors in list order; the listener factory and hostname verifier replace the
		 * builder defaults only when they are configured.
		 */
		private static final OkHttpClient.Builder addInterceptor() {
			if (INTERCEPTORS !=null && !INTERCEPTORS.isEmpty()){
				for (Interceptor interceptor: INTERCEPTORS) {
					OK_HTTP_BUILDER.addInterceptor(interceptor);
				}
			}
			if (NetworkLib.getConfiguration(NetworkConfigType.NET_EVENTLISTENER)!=null)
				OK_HTTP_BUILDER.eventListenerFactory(NetworkLib.getConfiguration(NetworkConfigType.NET_EVENTLISTENER));
			if (NetworkLib.getConfiguration(NetworkConfigType.NET_HOST_VERIFY)!=null)
			OK_HTTP_BUILDER.hostnameVerifier(NetworkLib.getConfiguration(NetworkConfigType.NET_HOST_VERIFY));
			return OK_HTTP_BUILDER;
		}
	}


}
