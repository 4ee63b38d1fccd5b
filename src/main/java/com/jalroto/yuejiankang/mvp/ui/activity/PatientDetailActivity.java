/*
 * Displays one patient's profile, tag grid and order list, loading them through the presenter with
 * the id passed in the launching Intent. initData builds the two adapters over the activity's own
 * lists and then requests the profile and the orders. showPatientInfo later rewrites the tag list,
 * and the getters hand the order list and its adapter to the presenter's view contract. After
 * showPatientInfo runs, the tag list ends with an empty string that renders as an add button.
 * Events on the "app/mainPage" tag with code 10003 or 10004, such as the one OrderPayActivity
 * posts after payment, reload the orders.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.session.PhoneUtils;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.PatientOrderView;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;
import com.jalroto.yuejiankang.mvp.presenter.PatientDetailPresenter;
import com.jalroto.yuejiankang.mvp.ui.adapter.PatientOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * @ Desc：病人详情
 */
public class PatientDetailActivity extends BaseActivity<PatientDetailPresenter> implements PatientOrderView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvAge)
    TextView tvAge;
    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.layPhone)
    LinearLayout layPhone;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.rcvPatientTags)
    RecyclerView rcvPatientTags;
    @BindView(R.id.tvTagsTip)
    TextView tvTagsTip;

    /**
     * Created on the first showLoading and reused. hideLoading skips the dismiss while it is still
     * null.
     */
    private LoadingDialog loadingDialog;

    PatientOrderAdapter orderAdapter;
    /**
     * Backs orderAdapter directly, so getOrders and the adapter see the same items. After changing
     * the list, the adapter must be notified.
     */
    List<OrderDetail> orders = new ArrayList<>();

    String patientId;
    /**
     * Holds the patient tags plus a trailing empty string, which TagAdapter draws as the add cell.
     */
    List<String> tags = new ArrayList<>();
    TagAdapter tagAdapter;

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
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
    public void launchActivity(Intent it) {
        Preconditions.checkNotNull(it);
        ArmsUtils.startActivity(it);
    }

    @Override
    public PatientOrderAdapter getPatientOrderAdapter() {
        return orderAdapter;
    }

    @Override
    public List<OrderDetail> getOrders() {
        return orders;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        patientId = getIntent().getStringExtra("id");
        // Without a patient id neither request can be made, so the screen closes before any setup.
        if (TextUtils.isEmpty(patientId)) {
            finish();
            return;
        }
        setTitle("病人详情");


        // 标签
        ArmsUtils.configRecyclerView(rcvPatientTags, new GridLayoutManager(this, 4));
        // Tags are laid out four per row, and the adapter is built over the tags field itself.
        tagAdapter = new TagAdapter(tags);
        rcvPatientTags.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // 添加标签
            if (TextUtils.isEmpty(tags.get(position))) {// + 添加
                // Only the empty add cell opens the input dialog; tapping a real tag does nothing.
                // The dialog does not accept an empty entry, and its result goes to
                // PatientDetailInputCallback.
                MaterialDialog.Builder builder1 = new MaterialDialog.Builder(PatientDetailActivity.this);
                builder1.title("添加标签");
                builder1.input("例如：高血压、肝硬化", null,
                        false, new PatientDetailInputCallback(PatientDetailActivity.this));
                builder1.positiveText("确定");
                builder1.negativeText("取消");
                builder1.show();
            }
        });


        ArmsUtils.configRecyclerView(rcvList, new LinearLayoutManager(this));
        orderAdapter = new PatientOrderAdapter(orders);
        rcvList.setAdapter(orderAdapter);

        orderAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // 查看详情
            Intent it = new Intent(this, OrderDetailActivity.class);
            // Concatenating with "" turns the numeric id into a String extra.
            it.putExtra("orderId", "" + orders.get(position).getId());
            ArmsUtils.startActivity(it);
        });
        // Both requests start only after the adapters exist, because the results are written into
        // them.
        mPresenter.getPatientInfo(patientId);
        mPresenter.loadPatientOrders(patientId);
    }

    @Override
    public void showPatientInfo(PatientInfo patient) {
        // A null result leaves the screen unchanged.
        if (patient == null) {
            return;
        }
        tvName.setText(patient.getPatient_name());
        String sex;
        // Only gender code 1 shows the boy icon and "男"; every other value, including 0, falls
        // through to "女".
        if (patient.getPatient_gender() == 1) {
            ivHeader.setImageResource(R.drawable.user_boy);
            sex = "男";
        } else {
            ivHeader.setImageResource(R.drawable.user_girl);
            sex = "女";
        }
        tvSex.setText(sex);

        tvAge.setText(patient.getPatient_age() + "岁");
        tvPhone.setText(patient.getPatient_phone());

        // A null tag list leaves the current entries in place.
        if (patient.getPatient_tags() != null) {
            tags.clear();
            tags.addAll(patient.getPatient_tags());
        }
        // The empty entry appended last becomes the "+ 添加" cell in TagAdapter.
        tags.add("");
        tagAdapter.notifyDataSetChanged();

        // A size of 1 means only the add cell exists, so the hint shows. With tags ["高血压"], the
        // list becomes ["高血压", ""], its size is 2, and the hint hides.
        tvTagsTip.setVisibility(tags.size() > 1 ? View.GONE : View.VISIBLE);

    }

    /**
     * Runs on the main thread for posts on the "app/mainPage" tag. Codes 10003 and 10004 reload
     * this patient's orders, and other codes are ignored.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
    void mainPageEvent(ExtraHolder event) {
        switch (event.code) {
            case 10003:
            case 10004:
                mPresenter.loadPatientOrders(patientId);
                break;
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_patient_detail;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new PatientDetailPresenter(new BaseModel(null), this, appComponent);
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

    @OnClick(R.id.layPhone)
    public void onViewClicked() {
        // Dials whatever number showPatientInfo put into tvPhone, with surrounding spaces trimmed.
        PhoneUtils.dial(this, tvPhone.getText().toString().trim());
    }


    /**
     * Renders each tag string as a plain TextView cell, with the empty string serving as the add
     * button.
     */
    class TagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TagAdapter(List<String> data) {
            super(R.layout.adaptper_patient_detail_tags_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            TextView tv = (TextView) baseViewHolder.itemView;
            int bgId;
            // An empty string marks the add cell, drawn with a gray border; real tags get a
            // transparent background.
            if (TextUtils.isEmpty(s)) {
                tv.setText("+ 添加");
                bgId = R.drawable.public_bg_border_gray;
            } else {
                tv.setText(s);
                bgId = R.color.public_color_transparent;
            }
            tv.setBackgroundResource(bgId);
        }
    }
}
