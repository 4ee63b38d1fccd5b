/*
 * Stand-in for MVPArms (com.jess.arms.mvp.IPresenter).
 */
package com.jess.arms.mvp;

public interface IPresenter {

    /** Called by BaseActivity when its activity is destroyed. */
    void onDestroy();
}
