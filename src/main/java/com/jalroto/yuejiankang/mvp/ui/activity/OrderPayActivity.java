/*
 * Shows the price breakdown of one order and pays it from the clinic balance stored in the saved
 * user profile. initData reads the order id and the amounts from the launching Intent, fills the
 * price views, and parses the cached user JSON into a Doctor to get the balance. The button
 * handler compares the two floats before asking the presenter to pay. When the presenter reports
 * success, onPaySuccess posts an event on the "app/mainPage" tag, which PatientDetailActivity
 * listens for, and offers either the report screen or a return to MainActivity.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.ActionView;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jalroto.yuejiankang.mvp.presenter.OrderPayPresenter;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

import org.simple.eventbus.EventBus;

/**
 * @ Desc：支付
 */
public class OrderPayActivity extends BaseActivity<OrderPayPresenter> implements ActionView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.tvPriceZQ)
    TextView tvPriceZQ;
    @BindView(R.id.tvZKRate)
    TextView tvZKRate;
    @BindView(R.id.tvPriceZH)
    TextView tvPriceZH;
    @BindView(R.id.tvPricePay)
    TextView tvPricePay;
    @BindView(R.id.tvBalance)
    TextView tvBalance;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Built lazily by showLoading and then reused, so hideLoading must cope with it still being
     * null.
     */
    private LoadingDialog loadingDialog;
    String orderId;

    /**
     * Both hold parsed amounts. balance stays 0 when no user info is cached, so any positive
     * payAmount then fails the check in onViewClicked.
     */
    float payAmount, balance;

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * Creates the loading dialog once and reuses it. It cannot be cancelled, so it stays up until
     * hideLoading() dismisses it.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void launchActivity(Intent it) {
        Preconditions.checkNotNull(it);
        ArmsUtils.startActivity(it);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle("支付");
        orderId = getIntent().getStringExtra("orderId");
        String originPrice = getIntent().getStringExtra("originAmount");
        String rate = getIntent().getStringExtra("discountRate");
        String priceZH = getIntent().getStringExtra("ActualAmount");

        // Without an order id there is nothing to pay, so the screen closes before touching any
        // views.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        tvPriceZQ.setText("￥" + originPrice);
        // The rate extra is a fraction. For "0.85", 0.85 × 100 = 85.0, and the ".##" pattern drops
        // the zero fraction, so the view shows "85%". "0.125" gives "12.5%".
        DecimalFormat df = new DecimalFormat(".##");
        rate = df.format(Float.valueOf(rate) * 100);
        tvZKRate.setText(rate + "%");
        tvPriceZH.setText("￥" + priceZH);
        tvPricePay.setText("￥" + priceZH);

        payAmount = Float.valueOf(priceZH);

        if (!TextUtils.isEmpty(UserPrefs.getUserInfo())) {
            Type type = new TypeToken<Doctor>() {
            }.getType();
            Doctor userInfo = new Gson().fromJson(UserPrefs.getUserInfo(), type);
            // A blank balance is treated as "0" so that Float.valueOf gets a number.
            if (TextUtils.isEmpty(userInfo.getClinic_balance())) {
                userInfo.setClinic_balance("0");
            }
            balance = Float.valueOf(userInfo.getClinic_balance());
            tvBalance.setText("剩余金额" + balance + "元");
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_order_pay;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new OrderPayPresenter(new BaseModel(null), this, appComponent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onPaySuccess() {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.title("温馨提示");
        builder.content("恭喜你支付成功！");
        builder.positiveText("查看订单");
        builder.onPositive((dialog, which) -> {
            // 更新首页
            EventBus.getDefault().post(new ExtraHolder(10004), "app/mainPage");
            // 跳转报告单详情
            Intent it = new Intent(OrderPayActivity.this, CheckReportActivity.class);
            // If a report screen is already on the stack, CLEAR_TOP brings that instance forward.
            // Otherwise a new one starts, flagged as opened from the mine page.
            if (AppManager.getAppManager().findActivity(CheckReportActivity.class) != null) {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                it.putExtra("isFromMinePage", true);
            }
            ArmsUtils.startActivity(it);
            killMyself();
        });
        builder.negativeText("返回首页");
        builder.onNegative((dialog, which) -> {
            // Passes MainActivity as the class to keep while the other tracked activities are
            // finished.
            AppManager.getAppManager().killAll(MainActivity.class);
        });
        builder.show();
    }

    @OnClick(R.id.btnNext)
    public void onViewClicked() {
        // Equal amounts are allowed. Only a payment larger than the cached balance is refused
        // before it reaches the presenter.
        if(payAmount > balance){
            ToastUtils.showShort("你的余额不足，请充值后再操作");
            return;
        }
        mPresenter.payOrder(orderId);
    }
}
