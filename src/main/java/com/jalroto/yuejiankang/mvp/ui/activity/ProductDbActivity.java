/*
 * A screen that only inflates activity_product_db and loads no data: setupActivityComponent and
 * initData do nothing, and showLoading and hideLoading are empty. Messages appear as a snackbar,
 * intents are started through ArmsUtils after a null check, and killMyself finishes the activity.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.presenter.ProductDbPresenter;

public class ProductDbActivity extends BaseActivity<ProductDbPresenter> implements IView {

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_product_db;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * The message goes to Preconditions.checkNotNull first, and is then handed on.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        // Preconditions.checkNotNull throws on a null intent before anything is started.
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

}
