/*
 * Stand-in for MVPArms (com.jess.arms.mvp.IView): the view side of the MVP contract.
 */
package com.jess.arms.mvp;

import android.content.Intent;

import com.jess.arms.integration.lifecycle.Lifecycleable;

/**
 * Every view shows loading state and messages, launches activities and closes itself.
 * A view is also {@link Lifecycleable}, so that
 * {@code RxLifecycleUtils.bindToLifecycle(this)} called from an activity that is both a view and a
 * BaseActivity picks the IView overload.
 */
public interface IView extends Lifecycleable {

    void showLoading();

    void hideLoading();

    void showMessage(String message);

    void launchActivity(Intent intent);

    void killMyself();
}
