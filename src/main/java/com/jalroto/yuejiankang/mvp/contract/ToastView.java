/*
 * View contract whose single callback shows a toast message string.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

public interface ToastView extends IView {
    void showToast(String message);
}
