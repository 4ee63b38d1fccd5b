/*
 * A presenter with no behaviour of its own; onDestroy only defers to BasePresenter.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import com.jess.arms.mvp.BasePresenter;

public class SelectGoodsPresenter extends BasePresenter<Object, Object> {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
