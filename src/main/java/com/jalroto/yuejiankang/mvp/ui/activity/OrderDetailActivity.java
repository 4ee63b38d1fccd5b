/*
 * Shows one order: the order id is read from the launch intent, and the presenter is asked to load
 * it. The presenter is built by hand in setupActivityComponent. showOrderDetail then stores the
 * result and rebuilds the product, tube, patient and time rows from it. Clicks use the stored
 * detail: the status area opens the report reader when a report URL exists, and cancel asks for
 * confirmation and then calls the presenter. Confirm applies the signed-in doctor's discount rate
 * and opens the payment screen. An EventBus subscriber on tag "app/mainPage" closes the screen for
 * two event codes.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.OrderDetailView;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.presenter.OrderDetailPresenter;

import java.lang.reflect.Type;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailActivity extends com.jess.arms.base.BaseActivity<OrderDetailPresenter> implements OrderDetailView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;

    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.tvOrderNo)
    TextView tvOrderNo;
    @BindView(R.id.layProduct)
    LinearLayout layProduct;
    @BindView(R.id.tvCount)
    TextView tvCount;

    @BindView(R.id.tvPriceOrigin)
    TextView tvPriceOrigin;
    @BindView(R.id.tvPricePay)
    TextView tvPricePay;
    @BindView(R.id.layTube)
    LinearLayout layTube;
    @BindView(R.id.layPatient)
    LinearLayout layPatient;
    @BindView(R.id.layTimeInfo)
    LinearLayout layTimeInfo;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.layBottom)
    LinearLayout layBottom;
    private LoadingDialog loadingDialog;


    /**
     * Taken from the "orderId" extra and used for both the detail request and the cancel call.
     */
    String orderId;

    /**
     * Null until showOrderDetail runs, so the status and confirm click paths check it first.
     */
    OrderDetail orderDetail;//订单详情

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // The presenter is built here by hand with a BaseModel given null. initData and the click
        // handlers call methods on mPresenter, so it must already be set when they run.
        mPresenter = new OrderDetailPresenter(new BaseModel(null),this, appComponent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing or empty extra closes the screen at once, and no request is sent.
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        setTitle("订单详情");
        mPresenter.getOrderDetail(orderId);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish is called there. Codes 10003
     * and 10004 both close the screen, and any other code is ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
    void mainPageEvent(ExtraHolder extraHolder) {
        switch (extraHolder.code) {
            case 10003:
                killMyself();
                break;
            case 10004:
                killMyself();
                break;
        }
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
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.getWindow().setDimAmount(0.1f);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showOrderDetail(OrderDetail orderDetail) {
        // A null detail is ignored, so the stored detail and the views keep their previous
        // content.
        if (orderDetail == null) return;
        this.orderDetail = orderDetail;
        //订单状态
        String status = OrderDetail.formatOrderStaute(orderDetail.getOrder_status() + "");
        tvState.setText(status);

        //已有报告
        if (!TextUtils.isEmpty(orderDetail.getReport_url())) {
            tvState.setText("全部报告已出");
        }
        //订单号
        tvOrderNo.setText(orderDetail.getOrder_no());

        //套餐项目
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each container is emptied before it is refilled, so a second showOrderDetail call does
        // not stack duplicate rows.
        layProduct.removeAllViews();
        // Stays 0 when products is null. With three products, three rows are added and tvCount
        // shows "3".
        int proCount = 0;
        List<OrderDetail.ProductsBean> products = orderDetail.getProducts();
        if (products != null) {
            proCount = orderDetail.getProducts().size();
            for (int i = 0; i < orderDetail.getProducts().size(); i++) {
                // Inflating with a null parent means the shared params given to addView set each
                // row to full width and wrap_content height.
                View view = getLayoutInflater().inflate(R.layout.layout_order_detail_product, null);
                layProduct.addView(view, params);

                ((TextView) view.findViewById(R.id.tvTitle)).setText(orderDetail.getProducts().get(i).getProduct_name());
                ((TextView) view.findViewById(R.id.tvPriceOrigin)).setText("￥" + orderDetail.getProducts().get(i).getOrigin_price());//原价
                ((TextView) view.findViewById(R.id.tvPricePay)).setText("￥" + orderDetail.getProducts().get(i).getActual_price());//实付价
            }
        }
        tvCount.setText(proCount + "");

        tvPriceOrigin.setText("￥" + orderDetail.getOrder_amount());
        tvPricePay.setText("￥" + orderDetail.getActual_amount());

        //试管
        layTube.removeAllViews();
        // Each tube row shows the name, the quantity with an "X" prefix (2 becomes "X2") and the
        // barcode.
        if (orderDetail.getTubes() != null)
            for (int i = 0; i < orderDetail.getTubes().size(); i++) {
                View view = getLayoutInflater().inflate(R.layout.layout_order_detail_tube, null);
                layTube.addView(view, params);

                ((TextView) view.findViewById(R.id.tvTitle)).setText(orderDetail.getTubes().get(i).getTube_name());
                ((TextView) view.findViewById(R.id.tvValue)).setText("X" + orderDetail.getTubes().get(i).getTube_quantity());//数量
                ((TextView) view.findViewById(R.id.tvValueRight)).setText(orderDetail.getTubes().get(i).getTube_barcode());//条码
            }

        // The patient and time blocks each add a fixed set of rows from the same title-value
        // layout, whatever the data holds.
        layPatient.removeAllViews();
        //病人信息
        View view1 = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view1, params);
        ((TextView) view1.findViewById(R.id.tvTitle)).setText("姓名");
        ((TextView) view1.findViewById(R.id.tvValue)).setText(orderDetail.getPatient_name());

        View view2 = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view2, params);
        ((TextView) view2.findViewById(R.id.tvTitle)).setText("年龄");
        ((TextView) view2.findViewById(R.id.tvValue)).setText(orderDetail.getPatient_age());

        View view3 = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view3, params);
        ((TextView) view3.findViewById(R.id.tvTitle)).setText("性别");
        // Only gender 1 maps to the male label; 0 or any other value shows the female label.
        String sex = orderDetail.getPatient_gender() == 1 ? "男" : "女";
        ((TextView) view3.findViewById(R.id.tvValue)).setText(sex);

        View view4 = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view4, params);
        ((TextView) view4.findViewById(R.id.tvTitle)).setText("手机号码");
        ((TextView) view4.findViewById(R.id.tvValue)).setText(orderDetail.getPatient_phone());


        //重要时间信息
        layTimeInfo.removeAllViews();

        View view5 = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layTimeInfo.addView(view5, params);
        ((TextView) view5.findViewById(R.id.tvTitle)).setText("下单时间");
        ((TextView) view5.findViewById(R.id.tvValue)).setText(orderDetail.getOrder_time());

        View view6 = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layTimeInfo.addView(view6, params);
        ((TextView) view6.findViewById(R.id.tvTitle)).setText("采样时间");
        ((TextView) view6.findViewById(R.id.tvValue)).setText(orderDetail.getCollect_time());

        View view7 = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layTimeInfo.addView(view7, params);
        ((TextView) view7.findViewById(R.id.tvTitle)).setText("录单时间");
        ((TextView) view7.findViewById(R.id.tvValue)).setText(orderDetail.getConfirm_time());

        //订单状态不为0时隐藏底部按钮
        if (orderDetail.getOrder_status() != 0) {
            layBottom.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.layState, R.id.tvCancel, R.id.tvConfirm})
    public void onViewClicked(View view) {
        // Only the layState and tvConfirm paths leave a non-null intent and reach startActivity;
        // the other paths return first.
        Intent intent = null;
        switch (view.getId()) {

            case R.id.layState:
                if (orderDetail == null) return;
                //判断是否有报告,如果有则进入报告详情
                if (TextUtils.isEmpty(orderDetail.getReport_url())) return;

                intent = new Intent(this, ReportReadActivity.class);
                intent.putExtra("orderDetail", orderDetail);
                break;
            case R.id.tvCancel:
                // The cancel dialog returns without opening a screen. Only the positive button
                // calls cancelOrder, with the id from the intent.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.content("确认取消订单吗？");
                builder.positiveText("确认");
                builder.onPositive((dialog, action) -> mPresenter.cancelOrder(orderId));
                builder.negativeText("取消");
                builder.show();
                return;
            case R.id.tvConfirm:
                //跳转到支付页面
                if (orderDetail == null) return;
                // With no stored user info, no discount rate is set here, and the intent carries
                // whatever the detail already holds.
                if (!TextUtils.isEmpty(UserPrefs.getUserInfo())) {
                    Type type = new TypeToken<Doctor>() {
                    }.getType();
                    Doctor doctor = new Gson().fromJson(UserPrefs.getUserInfo(), type);
                    // A null or empty rate becomes 0, which becomes "0.0" after the string
                    // concatenation below. A rate of "0.85" becomes 0.85f, giving "0.85". A
                    // non-numeric rate makes Float.valueOf throw NumberFormatException.
                    float tempDiscountRate = StringUtils.isEmpty(StringUtils.null2Length0(doctor.getDiscount_rate())) ? 0 : Float.valueOf(doctor.getDiscount_rate());
                    orderDetail.setDiscountRate(tempDiscountRate + "");
                }
                intent = new Intent(this, OrderPayActivity.class);
                // The payment screen gets its id from the loaded detail's getId, not from the
                // orderId extra.
                intent.putExtra("orderId", orderDetail.getId() + "");
                intent.putExtra("originAmount", orderDetail.getOrder_amount());
                intent.putExtra("discountRate", orderDetail.getDiscountRate());
                intent.putExtra("ActualAmount", orderDetail.getActual_amount());
                break;
            default:
                return;
        }
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }


}
