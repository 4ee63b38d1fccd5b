/*
 * Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener):
 * the app's single place to report stream errors.
 */
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

/**
 * The library's interface also holds an EMPTY listener, which this stub lacks.
 */
public interface ResponseErrorListener {

    void handleResponseError(Context context, Throwable t);
}
