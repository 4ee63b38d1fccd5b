/*
 * Presenter with no requests; onDestroy only runs BasePresenter's own cleanup.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

public class MinePresenter extends BasePresenter<Object, Object> {
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
