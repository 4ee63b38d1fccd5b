/*
 * Supplies RxPermissions and the host Activity for permission requests, plus hooks that start and
 * end a load-more.
 */
package com.jalroto.yuejiankang.mvp.contract;

import android.app.Activity;

import com.jess.arms.mvp.IView;
import com.tbruyelle.rxpermissions2.RxPermissions;

public interface PermissionView extends IView {
    void startLoadMore();

    RxPermissions getRxPermissions();

    void endLoadMore();

    Activity getActivity();

}
