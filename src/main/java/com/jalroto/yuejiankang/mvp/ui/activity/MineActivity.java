/*
 * Profile screen. It shows the clinic, doctor, balance, discount and salesman stored as JSON in
 * UserPrefs, and links to orders, a phone call to the salesman, and settings. refreshDoctorInfo
 * runs once in initData and again whenever an "app/mainPage" event with code 10005 arrives, so
 * other screens can push updated user info into the screen while it is open. The salesman's phone
 * number is passed from refresh to click handling through the tag of the salesman layout.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.IView;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.session.PhoneUtils;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jalroto.yuejiankang.mvp.presenter.MinePresenter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineActivity extends com.jess.arms.base.BaseActivity<MinePresenter> implements IView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.layMineInfo)
    LinearLayout layMineInfo;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.layMyOrder)
    LinearLayout layMyOrder;

    @BindView(R.id.tvSalesmanName)
    TextView tvSalesmanName;
    @BindView(R.id.tvSalesmanPhone)
    TextView tvSalesmanPhone;
    @BindView(R.id.layMySalesman)
    LinearLayout layMySalesman;
    @BindView(R.id.laySeeting)
    LinearLayout laySeeting;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvClinicName)
    TextView tvClinicName;
    @BindView(R.id.tvUserName)
    TextView tvUserName;

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("个人中心");
        refreshDoctorInfo();
    }

    /**
     * 刷新诊所信息
     */
    private void refreshDoctorInfo() {
        // With no stored user info, nothing is filled in and the views keep their layout contents.
        if (!TextUtils.isEmpty(UserPrefs.getUserInfo())) {
            Type type = new TypeToken<Doctor>() {
            }.getType();
            // The stored JSON is read again and parsed into a Doctor through a TypeToken.
            Doctor info = new Gson().fromJson(UserPrefs.getUserInfo(), type);
            // Gender "1" shows the boy avatar. Any other value, including null (made "" by
            // null2Length0), shows the girl avatar.
            if (StringUtils.null2Length0(info.getDoctor_gender()).equals("1")) {
                ivHeader.setImageResource(R.drawable.user_boy);
            } else {
                ivHeader.setImageResource(R.drawable.user_girl);
            }
            tvClinicName.setText(info.getClinic_name());
            tvUserName.setText(info.getDoctor_name());
            tvBalance.setText("￥" + StringUtils.null2Length0(info.getClinic_balance()));
            // An empty or null rate counts as 0. A non-numeric string makes Float.valueOf throw
            // NumberFormatException.
            float discount = StringUtils.isEmpty(info.getDiscount_rate()) ? 0 : Float.valueOf(info.getDiscount_rate());
            // The pattern drops trailing zeros and the integer zero. For example, a rate of
            // "0.125" becomes 12.5 and shows "12.5%", "0.8" shows "80%", and a missing rate shows
            // "0%".
            DecimalFormat format = new DecimalFormat(".##");
            tvDiscount.setText(format.format(discount * 100) + "%");
            tvSalesmanName.setText(info.getUser_name());
            tvSalesmanPhone.setText(info.getUser_phone());
            // The phone number is kept on the view's tag so the click handler can dial it without
            // parsing the JSON again.
            layMySalesman.setTag(info.getUser_phone());
        }
    }

    @OnClick({R.id.layMyOrder, R.id.layMySalesman, R.id.laySeeting,R.id.layMineInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layMyOrder:
                // Opens the same CheckReportActivity entry as the home screen's WDDD tile, marked
                // with "isFromMinePage".
                Intent intent = new Intent(this, CheckReportActivity.class);
                intent.putExtra("isFromMinePage", true);
                com.jess.arms.utils.ArmsUtils.startActivity(intent);
                break;
            case R.id.layMySalesman:
                String tel = "";
                // With no tag set, because no user info was stored, the dialer is called with an
                // empty string.
                if (layMySalesman.getTag() != null){
                    tel = (String)layMySalesman.getTag();
                }
                PhoneUtils.dial(this,tel);
                break;
            case R.id.laySeeting:
                com.jess.arms.utils.ArmsUtils.startActivity(this,SettingActivity.class);
                break;
        }

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(String message) {
        // A null message throws here instead of showing an empty snackbar.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(Intent it) {
        Preconditions.checkNotNull(it);
        com.jess.arms.utils.ArmsUtils.startActivity(it);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
    void mainPageEvent(ExtraHolder msg) {
        // Only code 10005 is handled here. Other codes on the shared tag are left to MainActivity.
        switch (msg.code) {
            case 10005://更新信息
                refreshDoctorInfo();
                break;
        }
    }
}
