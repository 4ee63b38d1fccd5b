/*
 * Throttles clicks two ways: an Rx stream from ViewClickSource that passes only the first click of
 * each window to the listener, and a class-wide timestamp that isRapidClick checks and updates.
 */
package com.jalroto.yuejiankang.app.click;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ClickThrottle {

    private static long lastClickTime;

    /**
     * 为view控件添加快速点击防抖动
     */
    public static void setThrottledClick(View view, final View.OnClickListener listener) {
        setThrottledClickWithInterval(view, listener, 500);
    }

    /**
     * 为view控件添加快速点击防抖动
     */
    public static void setThrottledClickWithInterval(final View view, final View.OnClickListener listener, int interval) {
        if (view == null || listener == null) {
            return;
        }
        // throttleFirst forwards the first click, then drops clicks for interval ms; at 500,
        // clicks at 0, 200 and 600 ms fire at 0 and 600.
        Observable.create(new ViewClickSource(view))
                .throttleFirst(interval, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<View>() {
                    @Override
                    public void accept(View clicked) throws Exception {
                        listener.onClick(view);
                    }
                });
    }

    /**
     * 是否在快速点击
     */
    public static synchronized boolean isRapidClick() {
        long curClickTime = System.currentTimeMillis();
        // Only accepted clicks move lastClickTime; a negative gap, as when the clock is set back,
        // also counts as accepted.
        if (curClickTime - lastClickTime > 500 || curClickTime - lastClickTime < 0) {
            lastClickTime = curClickTime;
            return false;
        } else {
            return true;
        }
    }

}
