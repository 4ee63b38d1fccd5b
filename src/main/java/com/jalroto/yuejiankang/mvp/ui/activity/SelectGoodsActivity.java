package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.jess.arms.d.g_2;
import com.jess.arms.mvp.c_2;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.presenter.SelectGoodsPresenter;

/**
 * Only x() does anything among the lifecycle callbacks: it finishes the activity. z(), G(), n()
 * and j() are empty.
 */
public class SelectGoodsActivity extends com.jess.arms.base.b<SelectGoodsPresenter> implements c_2 {


    @Override
    public void x() {
        finish();
    }

    @Override
    public void z() {

    }

    @Override
    public void F(String message) {
        g_2.a(message);
        com.jess.arms.d.a.d(message);

    }

    @Override
    public void I(Intent intent) {
        g_2.a(intent);
        com.jess.arms.d.a.f(intent);

    }

    @Override
    public int t(Bundle savedInstanceState) {
        return R.layout.activity_select_goods;
    }

    @Override
    public void n(com.jess.arms.a.a.a appComponent) {

    }

    @Override
    public void j(Bundle savedInstanceState) {

    }

    @Override
    public void G() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
