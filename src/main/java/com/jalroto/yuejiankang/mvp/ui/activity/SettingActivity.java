/*
 * Settings screen that reflects the push toggle and the system notification permission in its UI,
 * and sends each row tap to a destination. initData reads the current push state before it
 * attaches the change listener, so setting the initial checked state does not itself turn push on
 * or off. onResume checks again whether system notifications are allowed each time the screen
 * returns to the foreground, so the prompt hides once the user has enabled them. Row taps arrive
 * in onViewClicked, which switches on the view id and then starts a screen, posts an event, dials,
 * or hands logout and account closure to SettingPresenter.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.igexin.sdk.PushManager;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.session.PhoneUtils;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.FragmentView;
import com.jalroto.yuejiankang.mvp.presenter.SettingPresenter;

import org.simple.eventbus.EventBus;

/**
 * Implements the view callbacks for the presenter; showLoading and hideLoading are left empty, so
 * loading states show nothing on this screen.
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements FragmentView {
    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.tvAppversion)
    TextView tvAppversion;
    @BindView(R.id.layCheckUpdate)
    LinearLayout layCheckUpdate;
    @BindView(R.id.tb_important)
    ToggleButton tbImportant;
    @BindView(R.id.layBroadcast)
    LinearLayout layBroadcast;
    @BindView(R.id.layModifyPwd)
    LinearLayout layModifyPwd;
    @BindView(R.id.layAboutUs)
    LinearLayout layAboutUs;
    @BindView(R.id.layService)
    LinearLayout layService;
    @BindView(R.id.layAgreement)
    LinearLayout layAgreement;
    @BindView(R.id.layLogout)
    LinearLayout layLogout;
    @BindView(R.id.tvOpenNotice)
    TextView tvOpenNotice;
    @BindView(R.id.layPrivacy)
    LinearLayout layPrivacy;

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("设置");
        // Read before the listener is registered below, so restoring the saved state does not call
        // turnOnPush or turnOffPush.
        boolean isOn = PushManager.getInstance().isPushTurnedOn(this);
        tbImportant.setChecked(isOn);
        // The toggle's new checked state is passed straight to the push SDK on every change: true
        // turns push on for this context, false turns it off.
        tbImportant.setOnCheckedChangeListener((compoundButton, b) -> {
            PushManager instance = PushManager.getInstance();
            if (b) {
                instance.turnOnPush(this);
            } else {
                instance.turnOffPush(this);
            }
        });
        // Shows the version name of the installed app package.
        tvAppversion.setText(AppUtils.getAppVersionName());
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_setting;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The presenter is built by hand rather than injected: its model gets null, and it
        // receives this activity as its view plus the application.
        mPresenter = new SettingPresenter(new BaseModel(null), this, appComponent.application());
    }

    @Override
    public void showMessage(String message) {
        // A null message is rejected here before it is shown as a snackbar.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the notification prompt follows changes
        // the user made in system settings while away.
        updateNoticeVisibility();
    }

    @OnClick({
            R.id.layCheckUpdate,
            R.id.tb_important,
            R.id.layModifyPwd,
            R.id.layAboutUs,
            R.id.layService,
            R.id.layTel400,
            R.id.layPrivacy,
            R.id.layAgreement,
            R.id.layLogout,
            R.id.layLogoff,
            R.id.tvOpenNotice})
    public void onViewClicked(View view) {
        Intent intent;
        String url;
        // Ids bound for clicks but not listed in a case, such as the push toggle, pass through the
        // switch with no effect; the toggle acts through its change listener instead.
        switch (view.getId()) {
            case R.id.layModifyPwd:
                ArmsUtils.startActivity(SettingActivity.this, ModifyPwdActivity.class);
                break;
            case R.id.layCheckUpdate:
                // Posts an ExtraHolder event under the "app/mainPage" tag instead of checking for
                // updates here; whatever subscriber listens on that tag acts on it.
                EventBus.getDefault().post(new ExtraHolder(10006), "app/mainPage");
                break;
            case R.id.layAboutUs:
                // Each web row opens WebActivity with its page address in the "domainUrl" extra;
                // the four web cases differ only in that address.
                intent = new Intent(SettingActivity.this, WebActivity.class);
                url = "https://app.example/api/html/about-us";
                intent.putExtra("domainUrl",url);
                ArmsUtils.startActivity(intent);
                break;
            case R.id.layService:
                intent = new Intent(SettingActivity.this, WebActivity.class);
                url = "https://app.example/api/html/user-agreement";
                intent.putExtra("domainUrl",url);
                ArmsUtils.startActivity(intent);
                break;
            case R.id.layPrivacy:
                intent = new Intent(SettingActivity.this, WebActivity.class);
                url = "https://app.example/api/html/privacy-agreement";
                intent.putExtra("domainUrl",url);
                ArmsUtils.startActivity(intent);
                break;
            case R.id.layAgreement:
                intent = new Intent(SettingActivity.this, WebActivity.class);
                url = "https://app.example/api/html/certificate-center";
                intent.putExtra("domainUrl",url);
                ArmsUtils.startActivity(intent);
                break;
            case R.id.layTel400:

                PhoneUtils.dialServiceHotline(this);
                break;
            case R.id.layLogout:
                // Logout runs at once with no confirmation, unlike account closure below.
                mPresenter.logout();
                break;
            case R.id.layLogoff:
                // Account closure is requested only from the dialog's positive button; dismissing
                // the dialog or choosing the negative button leaves the account as it is.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.title("重要提醒");
                builder.content("注销此账号后，将无法再次登录App了，确定要注销吗？");
                builder.positiveText("确定注销");
                builder.onPositive((dialog, which) -> mPresenter.logoff());
                builder.negativeText("取消");
                builder.show();
                break;

            case R.id.tvOpenNotice:
                // Opens this app's system details page, where notifications can be enabled;
                // onResume refreshes the prompt when the user comes back.
                AppUtils.launchAppDetailsSettings();
                break;
        }

    }

    /**
     * Hides the prompt when notifications are already allowed and shows it otherwise.
     */
    private void updateNoticeVisibility() {
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        tvOpenNotice.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }
}
