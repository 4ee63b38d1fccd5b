/*
 * Runs the change-password screen: it checks the old, new and confirm fields, then sends them
 * through the app component's Retrofit ApiService. The eye icon switches the new-password field
 * between masked and plain text, keeping its state in the icon's view tag. The request chain shows
 * the loading dialog on subscribe and hides it in doFinally, whether the call succeeds or fails.
 * Binding to the activity lifecycle disposes the request when the screen ends, so onNext does not
 * run against released views. A response code of "0" closes the screen; any other code shows the
 * server message and clears every field.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.presenter.ModifyPwdPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends com.jess.arms.base.BaseActivity<ModifyPwdPresenter> implements IView {


    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.etPwdOld)
    EditText etPwdOld;
    @BindView(R.id.etPwdNew)
    EditText etPwdNew;
    @BindView(R.id.ivShowPwd)
    ImageView ivShowPwd;
    @BindView(R.id.etPwdConfirm)
    EditText etPwdConfirm;
    @BindView(R.id.btnNext)
    Button btnNext;
    /**
     * Built on the first showLoading call and reused after that, so the dialog is never created
     * twice.
     */
    private LoadingDialog loadingDialog;


    /**
     * Nothing is injected here; submitNewPassword gets the API service straight from the app
     * component.
     */
    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("修改密码");
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void showLoading() {
        // The dialog is made non-cancelable so the back key cannot dismiss it while the request is
        // still running.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // This may be called before showLoading has ever created the dialog, so the null check is needed.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }


    @OnClick({R.id.ivShowPwd, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShowPwd:
                // Before the first click the tag is null, which counts as hidden. Each click flips
                // the stored Boolean, so clicks alternate between plain text and masked.
                boolean isShowPwd = ivShowPwd.getTag() == null ? false : (boolean) ivShowPwd.getTag();
                if (isShowPwd) {
                    ivShowPwd.setTag(false);
                    ivShowPwd.setImageResource(R.drawable.login_input_eye_normal);
                    // PasswordTransformationMethod masks the characters, and
                    // HideReturnsTransformationMethod shows them as plain text. Only etPwdNew is
                    // switched.
                    etPwdNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivShowPwd.setTag(true);
                    ivShowPwd.setImageResource(R.drawable.login_input_eye_press);
                    etPwdNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btnNext:
                submitNewPassword();
                break;
        }
    }


    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        // Each value is trimmed, so an entry of only spaces counts as empty, and leading or
        // trailing spaces are never sent.
        String oldPwd = etPwdOld.getText().toString().trim();
        String newPwd = etPwdNew.getText().toString().trim();
        String confirmPwd = etPwdConfirm.getText().toString().trim();

        // The checks run in order and stop at the first failure. An empty confirm with a non-empty
        // new password fails the equality check.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.showShort("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.showShort("确认密码与新密码不一致");
            return;
        }

        // The confirm value is sent as well, even though it has already been matched against the
        // new password on the device.
        Map<String, String> map = new HashMap<>();
        map.put("old_password", oldPwd);
        map.put("new_password", newPwd);
        map.put("new_password_repeat", confirmPwd);

        // doOnSubscribe sits below subscribeOn(mainThread), so showLoading runs on the main thread while the
        // request itself runs on io.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).repositoryManager().obtainRetrofitService(ApiService.class)
                .changePassword(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> hideLoading())//隐藏进度条
                .compose(RxLifecycleUtils.bindToLifecycle(this))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(this).rxErrorHandler()) {
                    // Receives the parsed response. Network and parse errors go to the
                    // rxErrorHandler given to ErrorHandleSubscriber instead of reaching this
                    // method.
                    @Override
                    public void onNext(BaseResponse response) {
                        // Success means exactly the string "0"; any other code, such as "1", takes
                        // the failure branch.
                        if (response.getCode().equals("0")) {
                            //成功，关闭当前页面
                            ToastUtils.showShort("修改成功");
                            ModifyPwdActivity.this.killMyself();
                        } else {
                            //失败，提示消息
                            ToastUtils.showShort(response.getMsg());
                            // All three inputs are cleared and focus moves back to the
                            // old-password field, so the user re-enters everything from the start.
                            etPwdOld.setText("");
                            etPwdNew.setText("");
                            etPwdConfirm.setText("");
                            etPwdOld.requestFocus();
                        }
                    }
                });


    }

}
