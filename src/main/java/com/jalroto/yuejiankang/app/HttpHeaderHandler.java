/*
 * Adds login and device headers to every outgoing HTTP request through the framework's global
 * handler hook, and returns responses unchanged.
 */
package com.jalroto.yuejiankang.app;

import android.content.Context;
import android.text.TextUtils;

import com.jess.arms.http.GlobalHttpHandler;
import com.jess.arms.http.log.RequestInterceptor;
import com.jalroto.yuejiankang.app.session.UserPrefs;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * http 请求头注入
 */
public class HttpHeaderHandler implements GlobalHttpHandler {
    public HttpHeaderHandler(Context context) {
    }

    @Override
    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
        // header() replaces any existing value with the same name. The token and CLIENT-ID values
        // are read from UserPrefs on each request, so a new login or push ID is sent on the next
        // call. PLATFORM is always 1.
        return chain.request().newBuilder()
                .header("token", UserPrefs.getUserToken())
                .header("CLIENT-ID", UserPrefs.getPushToken())
                .header("PLATFORM", "1")
                .build();
    }

    @Override
    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
        if (!TextUtils.isEmpty(httpResult)) {
            RequestInterceptor.isJson(response.body().contentType());
        }
        return response;
    }
}
