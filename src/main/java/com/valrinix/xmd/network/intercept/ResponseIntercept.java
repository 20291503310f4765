/*
 * Logs each request and response with token and password values masked, then checks JSON object
 * bodies for a code in HttpResultCode.REQUEST_TOKEN. If such a code arrives while a user is logged
 * in, it logs out, finishes every tracked activity and opens the login screen. The body is read
 * into a string and rebuilt so the caller still receives it.
 */
package com.valrinix.xmd.network.intercept;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.valrinix.lib_network.interceptor.BaseInterceptor;
import com.valrinix.xmd.dbdata.UserManager;
import com.valrinix.xmd.stack.ActivityStack;
import com.valrinix.xmd.utils.AppGlobals;
import com.valrinix.xmd.utils.ToastUtil;
import com.valrinix.xmd.view.acitvity.LoginActivity;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class ResponseIntercept extends BaseInterceptor {

    private static final String TAG = "ResponseIntercept";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        Map map = new HashMap();
        for (String s : request.headers().names()) {
            // token不写入日志
            map.put(s, "token".equalsIgnoreCase(s) ? "***" : request.headers().get(s));
        }
        // 密码和token的值不写入日志
        String params = mask(getRequestParameters(request));
        Log.e(TAG, "开始请求--------->请求地址：" + request.url().toString() + "\n请求头：" + new Gson().toJson(map) + "\n请求参数：" + params);

        Response response = chain.proceed(request);

        ResponseBody responseBody = response.body();
        BufferedSource source = responseBody.source();
        // Requesting Long.MAX_VALUE pulls the entire body into the source buffer, and reading from
        // a clone leaves that buffer unconsumed.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Buffer clone = buffer.clone();
        String responseBodyStr = clone.readString(UTF8);
        Log.e(TAG, "请求结果--------->请求地址：" + request.url().toString());
        Log.e(TAG, mask(responseBodyStr));
        // Empty bodies and bodies starting with '[' (JSON arrays) skip the code check.
        if (!TextUtils.isEmpty(responseBodyStr) && responseBodyStr.charAt(0) != '[') {
            JsonObject responseJsonObject = new Gson().fromJson(responseBodyStr, JsonObject.class);
            // Gson returns null when the body holds no JSON value, such as whitespace only, and
            // that case is reported as a JsonSyntaxException.
            if (responseJsonObject == null) {
                throw new JsonSyntaxException("数据解析异常");
            }

            if (responseJsonObject.has("code")) {
                // A non-numeric code makes getAsInt throw NumberFormatException.
                int code = responseJsonObject.get("code").getAsInt();

                if (HttpResultCode.REQUEST_TOKEN.contains(code)) {
                    // An invalid-token code does nothing unless UserManager reports a logged-in
                    // user.
                    if (UserManager.get().isLogin()) {
                        ToastUtil.showToast("无效的Token");
                        UserManager.get().logout();
                        // 关闭所有界面
                        ActivityStack.finishAllActivity();

                        // 跳转到登录页面
                        LoginActivity.start(AppGlobals.getApplication().getApplicationContext());
                    }
                }
            }

        }

        // The body is rebuilt from the logged string with the original content type.
        return response.newBuilder().body(ResponseBody.create(responseBody.contentType(), responseBodyStr)).build();
    }

    private static String mask(String json) {
        // Replaces the quoted value of a "token" or "password" key with ***, stepping over escaped
        // quotes inside it; {"password": "a\"b"} becomes {"password": "***"}. Numeric and null
        // values stay unmasked.
        return json.replaceAll("(\"(token|password)\"\\s*:\\s*\")(\\\\.|[^\"\\\\])*\"", "$1***\"");
    }
}
