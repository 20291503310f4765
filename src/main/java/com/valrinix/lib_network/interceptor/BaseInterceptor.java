/*
 * Base for OkHttp interceptors whose subclasses supply intercept. Its protected helpers delegate
 * to RequestParamsUtils to read query or body parameters, build a digest of a request, or add
 * parameters. The add helpers return a new Request, because OkHttp requests are immutable, so a
 * subclass must pass the returned one to the chain.
 */
package com.valrinix.lib_network.interceptor;

import com.valrinix.lib_network.util.RequestParamsUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * <pre>
 * 动态添加GET或者POST参数
 * </pre>
 */

public abstract class BaseInterceptor implements Interceptor {

    protected LinkedHashMap<String, String> getUrlParameters(Request request) {
        return RequestParamsUtils.getUrlParameters(request);
    }

    protected String getRequestParameters(Request request) throws IOException {
        return RequestParamsUtils.getRequestParameters(request);
    }

    protected String getBodyParameters(Request request) throws IOException {
        return RequestParamsUtils.getBodyParameters(request);
    }

    protected String getRequestMd5(Request request) throws IOException {
        return RequestParamsUtils.getRequestMd5(request);
    }

    protected Request addGetParameters(Request request, HashMap<String, String> params) {
        return RequestParamsUtils.addGetParameters(request, params);
    }

    protected Request addPostParameters(Request request, HashMap<String, String> params) {
        return RequestParamsUtils.addPostParameters(request, params);
    }
}
