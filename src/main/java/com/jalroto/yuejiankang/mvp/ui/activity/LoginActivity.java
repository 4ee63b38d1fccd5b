/*
 * Login screen: it goes straight to MainActivity when a token is already stored, otherwise shows
 * the login layout and, until accepted once, a consent dialog whose text links to the user
 * agreement and privacy policy pages. Clicks arrive through onViewClicked, which toggles password
 * visibility or the agreement checkbox (each keeping its state as a Boolean in the view's tag),
 * opens the policy pages or the forgot-password screen, or starts login. attemptLogin checks that
 * both inputs are non-empty and the checkbox is ticked before passing phone and password to
 * LoginPresenter, which receives this activity as its view.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.contract.FragmentHostView;
import com.jalroto.yuejiankang.mvp.presenter.LoginPresenter;

/**
 * Description: 登录
 */
public class LoginActivity extends com.jess.arms.base.BaseActivity<LoginPresenter> implements FragmentHostView {

    /**
     * These fields are filled by LoginActivity_ViewBinding and set back to null by its unbind().
     */
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPwd)
    EditText etPwd;
    @BindView(R.id.ivShowPwd)
    ImageView ivShowPwd;
    @BindView(R.id.ivAgree)
    ImageView ivAgree;
    @BindView(R.id.tvProtocol)
    TextView tvProtocol;
    @BindView(R.id.tvForgetPwd)
    TextView tvForgetPwd;
    /**
     * Created lazily by showLoading and reused, so repeated loading calls show one dialog
     * instance.
     */
    private LoadingDialog loadingDialog;

    // Layout of this screen; 0 when a token is already stored and the user goes straight on
    @Override
    public int initView(Bundle savedInstanceState) {
        // Runs before any layout exists. With a stored non-empty token the screen is never shown,
        // and killMyself() finishes it so it does not stay behind the next screen.
        String defaultToken = UserPrefs.getUserToken();
        if (!TextUtils.isEmpty(defaultToken)) {
            //如果defaultToken不为空,直接跳转到首页
            com.jess.arms.utils.ArmsUtils.startActivity(this.getActivity(), MainActivity.class);
            this.killMyself();
            return 0;
        } else {
            return R.layout.activity_login;
        }
    }

    /**
     * The consent dialog is offered here, after the layout is in place.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        showAgreementDialog();
    }

    // Creates the presenter
    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // Built by hand rather than injected: the presenter gets this activity as its view and the
        // application from the component.
        mPresenter = new LoginPresenter(new BaseModel(null), this, appComponent.application());
    }

    @Override
    public void showMessage(String message) {
        // A null message fails here with an exception instead of reaching the snackbar.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {
        // Created once and reused on later calls. It cannot be cancelled by the user, so it stays
        // up until hideLoading() dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Calling this before showLoading() has created the dialog does nothing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        // Modal notice with the error text and one acknowledge button; acknowledging clears the
        // password field so the user types it again.
        MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(LoginActivity.this);
        dialogBuilder.title("温馨提醒");
        dialogBuilder.content(msg);
        dialogBuilder.positiveText("知道了");
        dialogBuilder.onPositive((dialog, which) -> etPwd.setText(""));
        dialogBuilder.show();
    }

    /**
     * Builds the consent text and turns the two bracketed titles into links to their web pages.
     * Each range starts at indexOf of the title in the same string and runs for the title's
     * length, e.g. the first title starts at index 15 and has 6 characters, giving [15, 21). The
     * clickable span opens WebActivity with the page address in the domainUrl extra, and a colour
     * span marks the same range.
     */
    private void applyAgreementLinks(TextView view) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String showText = "欢迎你使用示例应用！我们将通过" + "《用户协议》" + "和" + "《隐私政策》" + "帮助你了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型及其用途。同时，你还可以了解到你所享有的相关权利和实现途径。如你同意，可以点击\"同意\"开始接受我们的服务。";
        spannableStringBuilder.append(showText);
        int userAgreementStart = showText.indexOf("《用户协议》");
        int userAgreementEnd = userAgreementStart + "《用户协议》".length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(widget.getContext(), WebActivity.class);
                intent.putExtra("domainUrl", "https://portal.example/api/html/user-agreement");
                com.jess.arms.utils.ArmsUtils.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Turns off the default link underline; the colour comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        }, userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_color_408bf5)), userAgreementStart, userAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableStringBuilder);
        int privacyAgreementStart = showText.indexOf("《隐私政策》");
        int privacyAgreementEnd = privacyAgreementStart + "《隐私政策》".length();
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(widget.getContext(), WebActivity.class);
                intent.putExtra("domainUrl", "https://portal.example/api/html/privacy-agreement");
                com.jess.arms.utils.ArmsUtils.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, privacyAgreementStart, privacyAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.public_color_408bf5)), privacyAgreementStart, privacyAgreementEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans, so
        // the links would not respond.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showAgreementDialog() {
        // Returns early once acceptance is stored, so the dialog keeps appearing on each visit
        // until the user agrees.
        if (UserPrefs.isReadUserAgreement()) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        // Not cancelable, so the user must choose: agreeing stores acceptance, refusing finishes
        // the activity.
        builder.cancelable(false);
        builder.title("温馨提示");
        // The body starts empty. After build() creates the dialog, applyAgreementLinks fills the view
        // from getContentView() with the linked text.
        builder.content("");
        builder.positiveText("同意");
        builder.onPositive((dialog, which) -> {
            UserPrefs.setReadUserAgreement(true);
        });
        builder.negativeText("不同意");
        builder.onNegative((dialog, which) -> {
            killMyself();
        });
        MaterialDialog materialDialog = builder.build();
        applyAgreementLinks(materialDialog.getContentView());
        materialDialog.show();
    }

    @OnClick({R.id.ivShowPwd, R.id.btnLogin, R.id.ivAgree, R.id.tvProtocol, R.id.tvForgetPwd, R.id.tvPrivacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivShowPwd:
                // A missing tag counts as hidden, so the first tap shows the password and the next
                // hides it again.
                boolean showPwd = ivShowPwd.getTag() != null ? (boolean) ivShowPwd.getTag() : false;
                if (showPwd) {
                    ivShowPwd.setTag(false);
                    ivShowPwd.setImageResource(R.drawable.login_input_eye_normal);
                    // PasswordTransformationMethod masks the characters;
                    // HideReturnsTransformationMethod below shows them in plain text.
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivShowPwd.setTag(true);
                    ivShowPwd.setImageResource(R.drawable.login_input_eye_press);
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.btnLogin:
                attemptLogin();
                break;
            case R.id.ivAgree:
                // Same tag scheme as the eye icon: a missing tag means unticked, and attemptLogin
                // reads this tag as the consent flag.
                boolean checked = ivAgree.getTag() != null ? (boolean) ivAgree.getTag() : false;
                if (checked) {
                    ivAgree.setTag(false);
                    ivAgree.setImageResource(R.drawable.login_normal);
                } else {
                    ivAgree.setTag(true);
                    ivAgree.setImageResource(R.drawable.login_selected);
                }
                break;
            case R.id.tvProtocol:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("domainUrl", "https://portal.example/api/html/user-agreement");
                com.jess.arms.utils.ArmsUtils.startActivity(intent);
                break;
            case R.id.tvForgetPwd:
                com.jess.arms.utils.ArmsUtils.startActivity(LoginActivity.this, ForgetPwdActivity.class);
                break;
            // tvPrivacy has no field on this class; the binding wires only its click to this
            // method.
            case R.id.tvPrivacy:
                Intent privacyAgreementIntent = new Intent(this, WebActivity.class);
                privacyAgreementIntent.putExtra("domainUrl", "https://portal.example/api/html/privacy-agreement");
                com.jess.arms.utils.ArmsUtils.startActivity(privacyAgreementIntent);
                break;
        }
    }

    private void attemptLogin() {
        // Both inputs are trimmed, so input made only of spaces counts as empty.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString().trim();

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
            //账号和密码不能为空~
            ToastUtils.showShort("请输入账号和密码");
            return;
        }
        // Login stays blocked until the agreement icon's tag is true; accepting the consent dialog
        // does not tick it.
        boolean checkStatus = ivAgree.getTag() != null ? (boolean) ivAgree.getTag() : false;
        if (!checkStatus) {
            ToastUtils.showShort("请勾选并同意用户协议");
            return;
        }
        //手机登陆接口
        mPresenter.login(phone, pwd);
    }

    @Override
    public FragmentActivity getActivity() {
        // Returns the activity itself; initView uses it to start MainActivity.
        return this;
    }

    @Override
    public void killMyself() {
        // Called by the stored-token path in initView and by the consent dialog's refuse button.
        finish();
    }
}
