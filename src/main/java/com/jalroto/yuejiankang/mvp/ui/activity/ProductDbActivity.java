package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.jess.arms.base.b;
import com.jess.arms.d.g_2;
import com.jess.arms.mvp.c_2;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.presenter.ProductDbPresenter;

/**
 * This screen has no content of its own. Messages, navigation and closing go through the framework
 * helpers below.
 */
public class ProductDbActivity extends b<ProductDbPresenter> implements c_2 {

    @Override
    public void n(com.jess.arms.a.a.a appComponent) {

    }

    @Override
    public int t(Bundle savedInstanceState) {
        return R.layout.activity_product_db;
    }

    @Override
    public void j(Bundle savedInstanceState) {

    }

    @Override
    public void G() {

    }

    @Override
    public void z() {

    }

    /**
     * The message goes to g_2.a first, and is then handed on.
     */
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
    public void x() {
        finish();
    }

}
