/*
 * Declares the Retrofit endpoints that HttpCreator turns into a live service; each method takes a
 * @Url resolved against the configured base URL and returns an Observable of the raw response
 * body.
 */
package com.valrinix.lib_network.client;

import io.reactivex.Observable;

import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * <pre>
 * Retrofit 请求接口
 * </pre>
 */
public interface HttpService {

	@GET
	Observable<ResponseBody> get(@Url String url, @QueryMap WeakHashMap<String, Object> params);

	@POST
	Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

	/**
	 * The form overloads encode the map as form fields, while the RequestBody overloads send the
	 * body as given.
	 */
	@FormUrlEncoded
	@POST
	Observable<ResponseBody> post(@Url String url,
								  @FieldMap WeakHashMap<String, Object> params);

	@PUT
	Observable<ResponseBody> put(@Url String url, @Body RequestBody body);

	@FormUrlEncoded
	@PUT
	Observable<ResponseBody> put(@Url String url,
								 @FieldMap WeakHashMap<String, Object> params);

	/**
	 * DELETE sends its map as query parameters, the same way get does.
	 */
	@DELETE
	Observable<ResponseBody> delete(@Url String url,
									@QueryMap WeakHashMap<String, Object> params);

	/**
	 * Sends each map entry as its own part alongside one file part.
	 */
	@Multipart
	@POST
	Observable<ResponseBody> uploadFile(@Url String url,
										@PartMap Map<String, RequestBody> params,
										@Part MultipartBody.Part file);

	/**
	 * 使用@Streaming注解，是以流的形式输出
	 * @param url
	 */
	@Streaming
	@GET
	Observable<ResponseBody> downloadFile(@Url String url);
}
