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

import com.blankj.utilcode.util.v;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.d.g_2;
import com.jess.arms.mvp.c_2;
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
public class MineActivity extends com.jess.arms.base.b<MinePresenter> implements c_2 {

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

    /**
     * No presenter is created here, unlike MainActivity.
     */
    @Override
    public void n(com.jess.arms.a.a.a appComponent) {

    }

    @Override
    public int t(Bundle savedInstanceState) {
        return R.layout.activity_mine;
    }

    @Override
    public void j(Bundle savedInstanceState) {
        setTitle("个人中心");
        refreshDoctorInfo();
    }

    /**
     * 刷新诊所信息
     */
    private void refreshDoctorInfo() {
        // Built only from the cached user JSON. When nothing is cached, every view keeps its
        // layout default.
        if (!TextUtils.isEmpty(UserPrefs.getUserInfo())) {
            Type type = new TypeToken<Doctor>() {
            }.getType();
            Doctor info = new Gson().fromJson(UserPrefs.getUserInfo(), type);
            // Only "1" picks the boy avatar. Any other value, including a missing gender, shows
            // the girl avatar.
            if (v.c(info.getDoctor_gender()).equals("1")) {
                ivHeader.setImageResource(R.drawable.user_boy);
            } else {
                ivHeader.setImageResource(R.drawable.user_girl);
            }
            tvClinicName.setText(info.getClinic_name());
            tvUserName.setText(info.getDoctor_name());
            tvBalance.setText("￥" + v.c(info.getClinic_balance()));
            // A non-numeric rate makes Float.valueOf throw NumberFormatException.
            float discount = v.a(info.getDiscount_rate()) ? 0 : Float.valueOf(info.getDiscount_rate());
            DecimalFormat format = new DecimalFormat(".##");
            // The stored rate is a fraction. "0.8" gives 80 and shows "80%". "0.855" shows
            // "85.5%". "0.005" shows ".5%", because the pattern has no integer digit.
            String rate = format.format(discount * 100);
            tvDiscount.setText(rate + "%");
            tvSalesmanName.setText(info.getUser_name());
            tvSalesmanPhone.setText(info.getUser_phone());
            // The phone is kept on the view's tag for the dial action below.
            layMySalesman.setTag(info.getUser_phone());
        }
    }

    @OnClick({R.id.layMyOrder, R.id.layMySalesman, R.id.laySeeting,R.id.layMineInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layMyOrder:
                Intent intent = new Intent(this, CheckReportActivity.class);
                intent.putExtra("isFromMinePage", true);
                com.jess.arms.d.a.f(intent);
                break;
            case R.id.layMySalesman:
                String tel = "";
                // Without a stored phone, an empty number is passed to dial.
                if (layMySalesman.getTag() != null){
                    tel = (String)layMySalesman.getTag();
                }
                PhoneUtils.dial(this,tel);
                break;
            case R.id.laySeeting:
                com.jess.arms.d.a.e(this,SettingActivity.class);
                break;
        }

    }

    @Override
    public void z() {

    }

    @Override
    public void G() {
    }

    @Override
    public void F(String message) {
        g_2.a(message);
        com.jess.arms.d.a.d(message);
    }

    @Override
    public void I(Intent it) {
        g_2.a(it);
        com.jess.arms.d.a.f(it);
    }

    @Override
    public void x() {
        finish();
    }

    /**
     * Shares the "app/mainPage" tag with MainActivity. Only 10005 is handled here, and it re-reads
     * the cached user data.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
    void mainPageEvent(ExtraHolder msg) {
        switch (msg.code) {
            case 10005://更新信息
                refreshDoctorInfo();
                break;
        }
    }
}
