/*
 * Minimal activity that shows activity_select_goods, binds its views in onCreate and forwards
 * messages and intents through ArmsUtils. No presenter is ever assigned here.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.presenter.SelectGoodsPresenter;

/**
 * Only killMyself() does anything among the lifecycle callbacks: it finishes the activity. hideLoading(), showLoading(), setupActivityComponent()
 * and initData() are empty.
 */
public class SelectGoodsActivity extends com.jess.arms.base.BaseActivity<SelectGoodsPresenter> implements IView {


    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message fails before the snackbar call.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);

    }

    @Override
    public void launchActivity(Intent intent) {
        // A null intent fails before any start is attempted.
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_select_goods;
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; the Unbinder it returns is not kept.
        ButterKnife.bind(this);
    }
}
