/*
 * Password reset screen. sendCode checks the phone number, asks the presenter to send a code and
 * starts a 59-second countdown that disables the code button. submitReset checks the four fields
 * and passes them to the presenter as one map. The countdown timer is shared by startCountDown,
 * showToast and onDestroy: showToast stops it early and re-enables the button, and onDestroy
 * cancels it so no tick runs after the screen is gone.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.ToastView;
import com.jalroto.yuejiankang.mvp.presenter.ForgetPwdPresenter;

import java.util.HashMap;
import java.util.Map;

//忘记密码
public class ForgetPwdActivity extends com.jess.arms.base.BaseActivity<ForgetPwdPresenter> implements ToastView {


    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etCode)
    EditText etCode;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.etPwdNew)
    EditText etPwdNew;
    @BindView(R.id.etPwdConfirm)
    EditText etPwdConfirm;
    @BindView(R.id.btnNext)
    Button btnNext;
    private LoadingDialog loadingDialog;
    /**
     * Created on the first code request and reused for later ones.
     */
    CountDownTimer countDownTimer;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("找回密码");

    }

    //创建Presenter
    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        mPresenter = new ForgetPwdPresenter(new BaseModel(null), this, appComponent);
    }

    @Override
    public void showLoading() {
        if(loadingDialog ==null){
            loadingDialog =new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        if(loadingDialog !=null){
            loadingDialog.dismiss();
        }
    }

    //校验非空后显示提示信息
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    //校验非空后跳转页面
    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @OnClick({R.id.btnCode, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCode:
                sendCode();
                break;
            case R.id.btnNext:
                submitReset();
                break;
        }
    }
    //重置密码
    private void submitReset(){
        // Every field is trimmed, so input made only of spaces counts as empty. Leading and
        // trailing spaces are also dropped from the passwords that are sent.
        String phone =etPhone.getText().toString().trim();
        String code =etCode.getText().toString().trim();
        String newPwd =etPwdNew.getText().toString().trim();
        String confirmPwd =etPwdConfirm.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if(TextUtils.isEmpty(code)){
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if(TextUtils.isEmpty(newPwd)){
            ToastUtils.showShort("请输入新密码");
            return;
        }
        // The confirmation is only compared with the new password. An empty confirmation therefore
        // fails this check, because newPwd is known to be non-empty.
        if(!confirmPwd.equals(newPwd)){
            ToastUtils.showShort("确认密码与新密码不一致");
            return;
        }
        // The map keys are the parameter names handed to resetPassword. Both password keys carry
        // the trimmed values.
        Map<String,String> params =new HashMap<>();
        params.put("phone",phone);
        params.put("code",code);
        params.put("new_password",newPwd);
        params.put("new_password_repeat",confirmPwd);
        mPresenter.resetPassword(params);
    }
    //发送验证码
    private void sendCode(){
        String phone =etPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("请输入手机号");
            return;
        }
        mPresenter.sendVerificationCode(phone);
        // The countdown starts as soon as the request is made, without waiting for the send
        // result. An early reset has to come through showToast.
        startCountDown();
    }
    //验证码倒计时
    private void startCountDown() {
        btnCode.setEnabled(false);
        if(countDownTimer==null){
            // 59000 ms in 1000 ms steps gives about 59 ticks before onFinish re-enables the
            // button.
            countDownTimer =new CountDownTimer(59000,1000){
                @Override
                public void onFinish() {
                    btnCode.setText("重新获取");
                    btnCode.setEnabled(true);
                }
                @Override
                public void onTick(long millisUntilFinished) {
                    // Adding 1 rounds the remaining time up. For example, 58400 ms shows "59s",
                    // and 400 ms shows "1s", so the label never reads "0s".
                    long time =millisUntilFinished/1000+1;
                    btnCode.setText(time+"s");
                }
            };
        }
        // Cancelling before start restarts the timer from the full 59 seconds, even if a previous
        // run is still active.
        countDownTimer.cancel();
        countDownTimer.start();
    }
    //提示信息并恢复获取验证码按钮
    @Override
    public void showToast(String message) {
        ToastUtils.showShort(message);
        // Besides showing the message, this stops the countdown and makes the code button usable
        // again at once.
        countDownTimer.cancel();
        btnCode.setText("重新获取");
        btnCode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops pending ticks from touching btnCode after the
        // activity is destroyed.
        if(countDownTimer !=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
