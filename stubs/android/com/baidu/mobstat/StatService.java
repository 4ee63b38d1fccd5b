/*
 * Plain stand-in for Baidu Mobile Stat (com.baidu.mobstat.StatService); it only lets the code run:
 * each call is recorded by name (getRecordedCalls()) and nothing is sent.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatService {
    private static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    /** Names of the calls made so far, e.g. "start", in order. */
    public static List<String> getRecordedCalls() {
        synchronized (CALLS) {
            return new ArrayList<>(CALLS);
        }
    }

    public static void setDebugOn(boolean debugOn) {
        CALLS.add("setDebugOn");
    }

    public static void setOn(Context context, int exceptionType) {
        CALLS.add("setOn");
    }

    public static void setAuthorizedState(Context context, boolean authorized) {
        CALLS.add("setAuthorizedState");
    }

    public static void autoTrace(Context context) {
        CALLS.add("autoTrace");
    }

    public static void start(Context context) {
        CALLS.add("start");
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient webChromeClient) {
        CALLS.add("trackWebView");
    }
}
