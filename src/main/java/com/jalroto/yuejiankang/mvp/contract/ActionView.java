package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IView;

/**
 * Only tells the view that the payment succeeded. No payload is passed.
 */
public interface ActionView extends IView {
    void onPaySuccess();
}
