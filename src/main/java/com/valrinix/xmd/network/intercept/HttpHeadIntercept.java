/*
 * Adds the stored access token as a "token" header when one is present, then passes GET and POST
 * requests with a new empty map to the inherited helper for that method before sending the request
 * down the chain.
 */
package com.valrinix.xmd.network.intercept;

import com.valrinix.lib_network.interceptor.BaseInterceptor;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.utils.StringUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpHeadIntercept extends BaseInterceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request original = chain.request();

        Request.Builder builder = original.newBuilder();

        if (!StringUtils.isEmpty(UserManager.get().getAccessToken())) {

            builder.addHeader("token", UserManager.get().getAccessToken());

        }

        Request request = builder.build();
        HashMap<String, String> map = new HashMap<String, String>();

        // Only GET and POST go through a helper; PUT, DELETE and other methods proceed with just
        // the header change.
        if (request.method().equals("GET")) {//添加公共参数

            request = addGetParameters(request, map);

        } else if (request.method().equals("POST")) {//添加公共参数

            request = addPostParameters(request, map);

        }

        return chain.proceed(request);
    }
}
