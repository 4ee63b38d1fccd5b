/*
 * Handles the outcomes of the storage and phone-state permission request made by
 * MainPresenter.requestPermissions. A grant goes on to checkVersion with the same showMsgIfLatest
 * flag. A plain denial offers to ask again through the presenter, and a "never ask again" denial
 * offers to open the app's system settings. Both dialogs attach to the activity on top at that
 * moment.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.blankj.utilcode.util.AppUtils;
import com.jess.arms.utils.PermissionUtil;

import java.util.List;

/**
 * Routes the permission outcome back to MainPresenter. Only onRequestPermissionSuccess() reaches
 * checkVersion; both denial paths end without it.
 */
class PermissionCallback implements PermissionUtil.RequestPermission {

    final MainPresenter presenter;
    final boolean showMsgIfLatest;

    PermissionCallback(MainPresenter presenter, boolean showMsgIfLatest) {
        this.presenter = presenter;
        this.showMsgIfLatest = showMsgIfLatest;
    }

    @Override
    public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermissions) {
        // The dialog is not cancelable, so the user must pick a button; the settings button opens
        // the app's system settings and then exits the app, and the negative button just closes
        // the dialog with no version check.
        new AlertDialog.Builder(presenter.mRootView.getTopActivity())
                .setMessage("请允许开启定位、本地存储、手机状态权限，才能正常使用app")
                .setCancelable(false)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到手机原生设置页面
                        AppUtils.launchAppDetailsSettings();
                        AppUtils.exitApp();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void onRequestPermissionFailure(List<String> deniedPermissions) {
        new AlertDialog.Builder(presenter.mRootView.getTopActivity())
                .setMessage("请允许开启定位、本地存储、手机状态权限，才能正常使用app")
                .setCancelable(false)
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Goes back through requestPermissions, which builds a new callback, so
                        // the user can be asked again each time until permission is granted or
                        // permanently denied.
                        presenter.requestPermissions(showMsgIfLatest);
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();
    }

    @Override
    public void onRequestPermissionSuccess() {
        presenter.checkVersion(showMsgIfLatest);
    }
}
