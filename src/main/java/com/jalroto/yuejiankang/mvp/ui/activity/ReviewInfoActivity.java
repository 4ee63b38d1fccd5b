/*
 * Previews an order before it is created. initData requires the "productIds" extra and finishes
 * without it; it also takes the tube maps and an OrderDetail from the intent. showDetail then
 * fills the product and tube lists, the prices and discount, and six patient rows. The Next button
 * packs the order fields into a map for the presenter's createOrder, and launchActivity turns any
 * intent it receives into one for OrderPayActivity that carries the three amounts. The orderDetail
 * field is read by showDetail, onViewClicked and launchActivity.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.SimpleView;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.presenter.ReviewInfoPresenter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReviewInfoActivity extends BaseActivity<ReviewInfoPresenter> implements SimpleView {
    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    /**
     * Both lists are handed to the adapters in initData. showDetail refills them in place, so the
     * adapters keep the same list and notifyDataSetChanged redraws it.
     */
    List<OrderDetail.ProductsBean> products = new ArrayList<>();
    List<OrderDetail.TubesBean> tubes = new ArrayList<>();
    ProductAdapter productAdapter;
    @BindView(R.id.rcvProduct)
    RecyclerView rcvProduct;
    @BindView(R.id.tvPriceOrigin)
    TextView tvPriceOrigin;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.rcvTube)
    RecyclerView rcvTube;
    TubeAdapter tubeAdapter;
    @BindView(R.id.layPatient)
    LinearLayout layPatient;
    private LoadingDialog loadingDialog;
    /**
     * Required: initData finishes when it is missing. It is sent unchanged as product_ids.
     */
    String[] productIds;
    /**
     * Passed through unchanged as tubes; it is null if the intent carries no such extra.
     */
    List<Map<String, Object>> tubeMaps;
    @BindView(R.id.btnNext)
    Button btnNext;
    OrderDetail orderDetail;
    /**
     * Header views bound from the activity layout; showDetail's local variables with the same
     * names refer to patient rows instead.
     */
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvValue)
    TextView tvValue;

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);
    }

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
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        // The intent's target class is replaced by OrderPayActivity whatever it was before, and
        // the order's amounts are added. The receiving screen must use these exact keys, including
        // the capitalised ActualAmount.
        intent.setClass(ReviewInfoActivity.this, OrderPayActivity.class);
        intent.putExtra("originAmount", orderDetail.getOrder_amount());
        intent.putExtra("discountRate", orderDetail.getDiscountRate());
        intent.putExtra("ActualAmount", orderDetail.getActual_amount());
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    /**
     * 显示订单详情
     *
     * @param orderDetail
     */
    public void showDetail(OrderDetail orderDetail) {
        // A null order leaves every view as it was.
        if (orderDetail == null) return;
        // A null list keeps the previous entries; an empty list clears them.
        if (orderDetail.getProducts() != null) {
            products.clear();
            products.addAll(orderDetail.getProducts());
            productAdapter.notifyDataSetChanged();
        }
        if (orderDetail.getTubes() != null) {
            tubes.clear();
            tubes.addAll(orderDetail.getTubes());
            tubeAdapter.notifyDataSetChanged();
        }
        tvTitle.setText("平台补贴");
        // Reads the rate from the field, not the parameter; in initData() both are the same object. Rate
        // 0.15 gives 15 and shows "15". Rate 0.125 shows "12.5". Rate 0.005 shows ".5", because
        // the pattern has no integer digit.
        String discountRate = new DecimalFormat(".##").format(Float.valueOf(this.orderDetail.getDiscountRate()) * 100);
        // The header value gets a % sign, while tvDiscount shows the bare number.
        tvValue.setText(discountRate + "%");
        tvDiscount.setText(discountRate);
        // Both prices are shown with a ￥ prefix and the raw values from OrderDetail, without
        // reformatting.
        tvPriceOrigin.setText("￥" + orderDetail.getOrder_amount());
        tvPrice.setText("￥" + orderDetail.getActual_amount());
        // Old rows are removed first, so calling showDetail again replaces the six rows instead of
        // appending more.
        layPatient.removeAllViews();
        // This one params object is shared by all six rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Inflated without a parent; the shared params set its size when it is added.
        View view = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view, layoutParams);
        // From here on, tvTitle and tvValue are locals that shadow the fields, so these writes go
        // to the row and not to the header set above.
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("姓名");
        TextView tvValue = view.findViewById(R.id.tvValue);
        tvValue.setText(orderDetail.getPatient_name());

        view = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view, layoutParams);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("年龄");
        tvValue = view.findViewById(R.id.tvValue);
        tvValue.setText(orderDetail.getPatient_age());

        view = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view, layoutParams);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("性别");
        tvValue = view.findViewById(R.id.tvValue);
        // Gender 1 shows 男; every other value, including 0, shows 女.
        String gender = orderDetail.getPatient_gender() == 1 ? "男" : "女";
        tvValue.setText(gender);

        view = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view, layoutParams);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("手机号码");
        tvValue = view.findViewById(R.id.tvValue);
        tvValue.setText(orderDetail.getPatient_phone());

        view = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view, layoutParams);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("采样时间");
        tvValue = view.findViewById(R.id.tvValue);
        tvValue.setText(orderDetail.getCollect_time());

        view = getLayoutInflater().inflate(R.layout.layout_review_info_patient, null);
        layPatient.addView(view, layoutParams);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("送检医生");
        tvValue = view.findViewById(R.id.tvValue);
        tvValue.setText(orderDetail.getSending_doctor_name());
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title is set before the productIds check, so it is applied even when the activity
        // then finishes.
        setTitle("预览信息");
        productIds = getIntent().getStringArrayExtra("productIds");
        if (productIds == null) {
            finish();
            return;
        }
        tubeMaps = (List<Map<String, Object>>) getIntent().getSerializableExtra("tubeMaps");
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");

        // The adapters must exist before showDetail runs, because showDetail calls
        // notifyDataSetChanged on them.
        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvProduct, new LinearLayoutManager(this));
        productAdapter = new ProductAdapter(products);
        rcvProduct.setAdapter(productAdapter);
        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvTube, new LinearLayoutManager(this));
        tubeAdapter = new TubeAdapter(tubes);
        rcvTube.setAdapter(tubeAdapter);

        showDetail(orderDetail);
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // mPresenter holds the presenter used by onViewClicked. Its model is built with null.
        mPresenter = new ReviewInfoPresenter(new BaseModel(null), this, appComponent);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_review_info;
    }


    @OnClick(R.id.btnNext)
    public void onViewClicked() {
        // The keys are the request's field names; product_ids carries the String array, and
        // patient_gender carries the value as OrderDetail returns it.
        Map<String, Object> map = new HashMap<>();
        map.put("product_ids", productIds);
        map.put("tubes", tubeMaps);
        map.put("patient_name", orderDetail.getPatient_name());
        map.put("patient_phone", orderDetail.getPatient_phone());
        map.put("patient_gender", orderDetail.getPatient_gender());
        map.put("patient_age", orderDetail.getPatient_age());
        map.put("sending_doctor_name", orderDetail.getSending_doctor_name());
        map.put("collect_time", orderDetail.getCollect_time());
        map.put("order_remark", orderDetail.getOrder_remark());
        // mPresenter is the one created in setupActivityComponent, and the presenter handles the
        // request from here.
        mPresenter.createOrder(map);
    }

    /**
     * Binds each tube to layout_review_info_tube: a colour block, the name with its quantity, and
     * the product name under tvSuggest.
     */
    class TubeAdapter extends BaseQuickAdapter<OrderDetail.TubesBean, BaseViewHolder> {

        /**
         * 同一layout 导入快速视图
         *
         * @param data 数据
         */
        public TubeAdapter(List<OrderDetail.TubesBean> data) {
            super(R.layout.layout_review_info_tube, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetail.TubesBean bean) {
            // Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
            // on text it does not recognise; an empty colour leaves the block's background as it
            // is.
            if (!TextUtils.isEmpty(bean.getTube_color())) {
                helper.setBackgroundColor(R.id.vBlock, Color.parseColor(bean.getTube_color()));
            }
            // The name and count are joined by x: tube A with quantity 2 shows Ax2.
            helper.setText(R.id.tvTitle, bean.getTube_name() + "x" + bean.getTube_quantity());
            helper.setText(R.id.tvSuggest, bean.getProductName());
        }
    }

    /**
     * Binds each product to layout_review_info_product: the title built from name and subname, and
     * the origin price.
     */
    class ProductAdapter extends BaseQuickAdapter<OrderDetail.ProductsBean, BaseViewHolder> {

        /**
         * 同一layout 导入快速视图
         *
         * @param data 数据
         */
        public ProductAdapter(List<OrderDetail.ProductsBean> data) {
            super(R.layout.layout_review_info_product, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetail.ProductsBean bean) {
            TextView tvTitle = helper.getView(R.id.tvTitle);
            // The name and subname are both handed to AppHelper.setTextWithHighlight for the title
            // view.
            AppHelper.setTextWithHighlight(tvTitle, bean.getProduct_name(), bean.getProduct_subname());
            helper.setText(R.id.tvValue, bean.getOrigin_price());
        }
    }
}
