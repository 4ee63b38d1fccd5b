package com.jalroto.yuejiankang.mvp.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.d_2;
import com.jess.arms.d.f_2;

import java.util.List;

/**
 * Routes the permission outcome back to MainPresenter. Only c() reaches checkVersion; both denial
 * paths end without it.
 */
class PermissionCallback implements f_2.b {

    final MainPresenter presenter;
    final boolean showMsgIfLatest;

    PermissionCallback(MainPresenter presenter, boolean showMsgIfLatest) {
        this.presenter = presenter;
        this.showMsgIfLatest = showMsgIfLatest;
    }

    @Override
    public void a(List<String> deniedPermissions) {
        // Not cancelable, so the dialog closes only through one of its two buttons.
        new AlertDialog.Builder(presenter.c.getTagFragment())
                .setMessage("请允许开启定位、本地存储、手机状态权限，才能正常使用app")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到手机原生设置页面
                        d_2.g();
                        d_2.a();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void b(List<String> deniedPermissions) {
        new AlertDialog.Builder(presenter.c.getTagFragment())
                .setMessage("请允许开启定位、本地存储、手机状态权限，才能正常使用app")
                .setCancelable(false)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying passes the same flag, so a later grant checks the version as
                        // first requested.
                        presenter.requestPermissions(showMsgIfLatest);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void c() {
        presenter.checkVersion(showMsgIfLatest);
    }
}
