/*
 * Global response-error listener: shows the ErrorMessages text as a short toast, or, when that
 * text is empty (a 401 ResultException), posts an ExtraHolder(10007) on the EventBus tag
 * "app/mainPage" instead of toasting.
 */
package com.jalroto.yuejiankang.app.http;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.jalroto.yuejiankang.app.ExtraHolder;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import org.simple.eventbus.EventBus;

public class HttpErrorHandler implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        String errorMsg = ErrorMessages.getErrorMessage(t);
        if (TextUtils.isEmpty(errorMsg)) {
            //非法token交由主页处理
            navigateToMainPage();
            return;
        }
        ToastUtils.showShort(errorMsg);
    }

    private void navigateToMainPage() {
        EventBus.getDefault().post(new ExtraHolder(10007), "app/mainPage");
    }
}
