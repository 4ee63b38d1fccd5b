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
import com.jess.arms.d.g_2;
import com.jess.arms.d.h;
import com.jess.arms.mvp.c_2;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.model.api.service.AccountService;
import com.jalroto.yuejiankang.mvp.presenter.ModifyPwdPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends com.jess.arms.base.b<ModifyPwdPresenter> implements c_2 {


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
    private LoadingDialog loadingDialog;


    /**
     * Left empty, so no presenter is set up here; this screen sends its request directly from
     * submitNewPassword.
     */
    @Override
    public void n(com.jess.arms.a.a.a appComponent) {

    }

    @Override
    public int t(Bundle savedInstanceState) {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void j(Bundle savedInstanceState) {
        setTitle("修改密码");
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
    public void x() {
        finish();
    }

    @Override
    public void G() {
        // The dialog is created on the first call and reused after that. It cannot be cancelled,
        // so Back cannot dismiss it while the request is running.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void z() {
        // This may be called before G has ever created the dialog, so the null check is needed.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }


    @OnClick({R.id.ivShowPwd, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShowPwd:
                // The tag holds the current visibility state. No tag yet means the password is
                // still masked, so the first tap reveals it.
                boolean isShowPwd = ivShowPwd.getTag() == null ? false : (boolean) ivShowPwd.getTag();
                if (isShowPwd) {
                    ivShowPwd.setTag(false);
                    ivShowPwd.setImageResource(R.drawable.login_input_eye_normal);
                    // Only the new-password field is toggled. The old and confirm fields stay
                    // masked.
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
        // All three values are trimmed, so input made only of spaces counts as empty, and
        // surrounding spaces are never sent.
        String oldPwd = etPwdOld.getText().toString().trim();
        String newPwd = etPwdNew.getText().toString().trim();
        String confirmPwd = etPwdConfirm.getText().toString().trim();

        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtils.s("请输入旧密码");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtils.s("请输入新密码");
            return;
        }
        // The confirm field needs no separate empty check: newPwd is non-empty here, so an equal
        // confirmPwd is too. The comparison is case-sensitive.
        if (!newPwd.equals(confirmPwd)) {
            ToastUtils.s("确认密码与新密码不一致");
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("old_password", oldPwd);
        map.put("new_password", newPwd);
        map.put("new_password_repeat", confirmPwd);

        // doOnSubscribe sits below subscribeOn(mainThread), so G runs on the main thread while the
        // request itself runs on io.
        com.jess.arms.d.a.c(this).e().a(AccountService.class)
                .modifyPassword(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> G())//显示进度条
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> z())//隐藏进度条
                .compose(h.b(this))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(com.jess.arms.d.a.c(this).g()) {
                    @Override
                    public void onNext(BaseResponse response) {
                        // "0" is the only code treated as success. Any other code shows the server
                        // message.
                        if (response.getCode().equals("0")) {
                            //成功，关闭当前页面
                            ToastUtils.s("修改成功");
                            ModifyPwdActivity.this.x();
                        } else {
                            //失败，提示消息
                            ToastUtils.s(response.getMsg());
                            // On failure all three fields are cleared and focus returns to the old
                            // password, so the user has to enter everything again.
                            etPwdOld.setText("");
                            etPwdNew.setText("");
                            etPwdConfirm.setText("");
                            etPwdOld.requestFocus();
                        }
                    }
                });


    }

}
