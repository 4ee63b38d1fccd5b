/*
 * Stand-in for MVPArms (com.jess.arms.http.GlobalHttpHandler): the app's hook around every HTTP
 * call, invoked by RequestInterceptor.
 */
package com.jess.arms.http;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface GlobalHttpHandler {

    /** Returns the request to send instead of {@code request} (e.g. with headers added). */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    /**
     * Sees every response; {@code httpResult} is the body text when the body is textual (else
     * null). Returns the response to hand on.
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);
}
