/*
 * Shows a list of orders that can be filtered by search keyword, date range and status, and
 * reloads it through the presenter. Four filter fields hold the committed filter and are passed to
 * every loadOrderDetails call: at start-up, on search, on Finish in the filter panel, and on two
 * main-page events. The start and end date labels in the panel are a draft that the embedded time
 * picker edits live, and only Finish copies them into dateStart and dateEnd. The presenter reaches
 * the list through getOrderDetails and getCheckReportAdapter.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.BaseModel;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.view.CustomSearchView;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.CheckReportView;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.presenter.CheckReportPresenter;
import com.jalroto.yuejiankang.mvp.ui.adapter.CheckReprotAdatper;
import com.jalroto.yuejiankang.mvp.ui.adapter.CheckReprotTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

//检验报告
public class CheckReportActivity extends com.jess.arms.base.BaseActivity<CheckReportPresenter> implements CheckReportView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.customSearchView)
    CustomSearchView customSearchView;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;
    @BindView(R.id.layTop)
    RelativeLayout layTop;
    @BindView(R.id.tvFinish)
    TextView tvFinish;
    @BindView(R.id.rcvType)
    RecyclerView rcvType;
    @BindView(R.id.tvDateStart)
    TextView tvDateStart;
    @BindView(R.id.tvDateEnd)
    TextView tvDateEnd;
    @BindView(R.id.layTimeSelect)
    LinearLayout layTimeSelect;
    @BindView(R.id.layFilter)
    LinearLayout layFilter;
    private LoadingDialog loadingDialog;
    CheckReprotAdatper reportAdapter;
    /**
     * Read once from the intent in initData. It is passed as the first argument of every load and
     * also picks the title.
     */
    boolean isFromMinePage;
    List<OrderDetail> orderDetails = new ArrayList<>();
    /**
     * One map per status chip, with keys title, code and check. check is "1" only on the selected
     * chip and "0" on the others.
     */
    List<Map<String,String>> typeList = new ArrayList<>();
    TimePickerView timePicker;
    /**
     * Committed filter values that every load sends together. Each one starts as an empty string
     * until initData or user input replaces it.
     */
    String searchKeyword ="";
    String dateStart ="";
    String dateEnd ="";
    String typeCode ="";

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_check_report;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isFromMinePage =getIntent().getBooleanExtra("isFromMinePage",false);
        // The title is picked in order: isFromMinePage wins, then the isFromZSBB extra, and
        // otherwise the report title is used.
        setTitle(isFromMinePage?"我的订单":getIntent().getBooleanExtra("isFromZSBB",false)?"门诊报表":"检验报告");
        customSearchView.setSearchHintText("请输入患者或送检医生姓名");
        customSearchView.getSearchEditView().setBackgroundResource(R.drawable.public_bg_white_corner_4dp);
        // A confirmed search loads with the typed text. If the text is cleared without confirming,
        // the list reloads so it is no longer filtered. Typing non-empty text without confirming
        // only stores the keyword for the next load.
        customSearchView.setCustomSearchListener((text, isSearch) -> {
            searchKeyword =text;
            if(isSearch){
                mPresenter.loadOrderDetails(isFromMinePage,text,dateStart,dateEnd,typeCode);
            }else if(TextUtils.isEmpty(text)){
                mPresenter.loadOrderDetails(isFromMinePage,searchKeyword,dateStart,dateEnd,typeCode);
            }
        });
        // The default range runs from the first of the current month to today. For example, on day
        // 17 of a month, the start is that month's day 01 and the end is day 17.
        dateStart =TimeUtils.date2String(new Date(),new SimpleDateFormat("yyyy-MM"))+"-01";
        dateEnd =TimeUtils.date2String(new Date(),new SimpleDateFormat("yyyy-MM-dd"));
        tvDateStart.setText(dateStart);
        tvDateEnd.setText(dateEnd);
        // tvTime shows the committed range, while tvDateStart and tvDateEnd are the editable draft
        // inside the filter panel.
        tvTime.setText(dateStart+"至"+dateEnd);
        //订单列表
        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvList,new LinearLayoutManager(this));
        reportAdapter =new CheckReprotAdatper(orderDetails);
        rcvList.setAdapter(reportAdapter);
        reportAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent =new Intent(this, OrderDetailActivity.class);
            // The item position indexes orderDetails directly, so the adapter must show that list
            // in the same order. The id is turned into a String with +"".
            intent.putExtra("orderId",orderDetails.get(position).getId()+"");
            com.jess.arms.utils.ArmsUtils.startActivity(intent);
        });
        //订单状态列表
        Map<String,String> map0 =new HashMap<>();
        map0.put("title","已取消");
        map0.put("code","-10");
        map0.put("check","0");
        typeList.add(map0);
        //未付款
        Map<String,String> map1 =new HashMap<>();
        map1.put("title","未付款");
        map1.put("code","0");
        map1.put("check","0");
        typeList.add(map1);
        //待确认
        Map<String,String> map2 =new HashMap<>();
        map2.put("title","待确认");
        map2.put("code","10");
        map2.put("check","0");
        typeList.add(map2);
        //审核拒绝
        Map<String,String> map9 =new HashMap<>();
        map9.put("title","审核拒绝");
        map9.put("code","20");
        map9.put("check","0");
        typeList.add(map9);
        //已确认
        Map<String,String> map3 =new HashMap<>();
        map3.put("title","已确认");
        map3.put("code","30");
        map3.put("check","0");
        typeList.add(map3);
        //已完成
        Map<String,String> map4 =new HashMap<>();
        map4.put("title","已完成");
        map4.put("code","100");
        map4.put("check","0");
        typeList.add(map4);

        // The six status maps are laid out four per row, so they fill two rows.
        com.jess.arms.utils.ArmsUtils.configRecyclerView(rcvType,new GridLayoutManager(this,4));
        BaseQuickAdapter typeAdapter =new CheckReprotTypeAdapter(typeList);
        rcvType.setAdapter(typeAdapter);
        // Tapping a chip clears every check flag, marks this chip and stores its code. It does not
        // reload the list. The new typeCode takes effect on the next Finish, search or main-page
        // event.
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for(int i=0;i<typeList.size();i++){
                typeList.get(i).put("check","0");
            }
            Map<String,String> data =typeList.get(position);
            data.put("check","1");
            typeCode =data.get("code");
            adapter.notifyDataSetChanged();
        });
        // The first load uses the default month range, an empty keyword and an empty typeCode.
        mPresenter.loadOrderDetails(isFromMinePage,searchKeyword,dateStart,dateEnd,typeCode);
    }

    //创建Presenter
    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {
        // This is the presenter held in mPresenter and used for every loadOrderDetails call.
        mPresenter = new CheckReportPresenter(new BaseModel(null), this, appComponent);
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused. It cannot be cancelled by the user, so it stays
        // until hideLoading dismisses it.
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

    @Override
    public void showSpendingAmount(String result) {
        // The result becomes the amount label, prefixed with a yuan sign.
        tvPay.setText("￥"+StringUtils.null2Length0(result));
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

    @Override
    public CheckReprotAdatper getCheckReportAdapter() {
        return reportAdapter;
    }

    @Override
    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    @Subscriber(mode = ThreadMode.MAIN, tag = "app/mainPage")
    void mainPageEvent(ExtraHolder extraHolder) {
        // Runs on the main thread for events posted with the app/mainPage tag. Only these two
        // codes trigger a reload, and the reload keeps the current filters.
        if(extraHolder.code==10003||extraHolder.code==10004){
            mPresenter.loadOrderDetails(isFromMinePage,searchKeyword,dateStart,dateEnd,typeCode);
        }
    }

    @OnClick({R.id.customSearchView, R.id.tvTime, R.id.tvFinish,R.id.tvDateStart,R.id.tvDateEnd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTime:
                // Opening the panel resets the start label to the committed start and opens the
                // picker on it. While the panel is visible, tapping tvTime again does nothing.
                if(layFilter.getVisibility()==View.GONE){
                    tvDateStart.setText(dateStart);
                    showDatePicker(tvDateStart);
                    layFilter.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tvFinish:
                layFilter.setVisibility(View.GONE);
                // Both draft labels are parsed with the same yyyy-MM-dd pattern they were written
                // with. If start is after end, the two are swapped. For example, a draft of day 20
                // to day 05 is committed as day 05 to day 20.
                Date d1 =TimeUtils.string2Date(tvDateStart.getText().toString(),new SimpleDateFormat("yyyy-MM-dd"));
                Date d2 =TimeUtils.string2Date(tvDateEnd.getText().toString(),new SimpleDateFormat("yyyy-MM-dd"));
                if(d1.getTime()<=d2.getTime()){
                    dateStart =tvDateStart.getText().toString();
                    dateEnd =tvDateEnd.getText().toString();
                }else {
                    dateStart =tvDateEnd.getText().toString();
                    dateEnd =tvDateStart.getText().toString();
                }
                tvTime.setText(dateStart+"至"+dateEnd);
                mPresenter.loadOrderDetails(isFromMinePage,searchKeyword,dateStart,dateEnd,typeCode);
                break;
            case R.id.tvDateStart:
                // Both labels are first reset to the committed range, which discards draft edits
                // not confirmed with Finish. Then the picker opens on the tapped label.
                tvDateStart.setText(dateStart);
                tvDateEnd.setText(dateEnd);
                showDatePicker(tvDateStart);
                break;
            case R.id.tvDateEnd:
                tvDateStart.setText(dateStart);
                tvDateEnd.setText(dateEnd);
                showDatePicker(tvDateEnd);
                break;
        }
    }
    //选择日期，结果写入传入的TextView
    private void showDatePicker(TextView dateView) {
        // The picker is built only once and reused. Later calls only change its date and the label
        // it writes to.
        if (timePicker == null) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            int year = endDate.get(Calendar.YEAR);
            // The lower bound of the range is set fifty years before the current year. The upper
            // bound is the current moment, so future dates cannot be picked.
            startDate.set(year - 50, 1, 1);
            com.bigkoo.pickerview.builder.TimePickerBuilder pickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, (date, v) -> {
                ((TextView) v).setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd")));
            });
            pickerBuilder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                @Override
                public void onTimeSelectChanged(Date date) {
                    // returnData fires the select callback on every wheel change. The target label
                    // therefore updates live, without a confirm button.
                    timePicker.returnData();
                }
            });
            pickerBuilder.setLayoutRes(R.layout.pickerview_custom_time, v -> {});
            pickerBuilder.setContentTextSize(16);
            pickerBuilder.setTextColorCenter(Color.parseColor("#333334"));
            pickerBuilder.setOutSideCancelable(true);
            pickerBuilder.setLineSpacingMultiplier(2.5f);
            pickerBuilder.isCenterLabel(true);
            pickerBuilder.setLabel("", "", "", "", "", "");
            pickerBuilder.isCyclic(false);
            // Only the year, month and day wheels are shown, matching the yyyy-MM-dd format used
            // throughout.
            pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
            pickerBuilder.setRangDate(startDate, endDate);
            pickerBuilder.setDate(endDate);
            pickerBuilder.isDialog(false);
            // With isDialog false and this decor view, the picker is shown inside layTimeSelect
            // and not in a separate dialog window.
            pickerBuilder.setDecorView(layTimeSelect);
            timePicker = pickerBuilder.build();
            timePicker.setOnDismissListener(new com.bigkoo.pickerview.listener.OnDismissListener() {
                @Override
                public void onDismiss(Object v) {
                    // A tap outside closes the picker. That also hides the whole filter panel
                    // without committing the draft dates.
                    layFilter.setVisibility(View.GONE);
                }
            });
        }
        Calendar selectedDate =Calendar.getInstance();
        // The picker starts on the date in the label, or on now if the label is empty.
        if(!TextUtils.isEmpty(dateView.getText())){
            selectedDate.setTime(TimeUtils.string2Date(dateView.getText().toString(),new SimpleDateFormat("yyyy-MM-dd")));
        }
        // The label being edited is shown in the accent color, and the other label in the title
        // color.
        if(dateView.getId()==R.id.tvDateStart){
            this.tvDateStart.setTextColor(getResources().getColor(R.color.public_color_408bf5));
            this.tvDateEnd.setTextColor(getResources().getColor(R.color.public_color_title));
        }else {
            this.tvDateStart.setTextColor(getResources().getColor(R.color.public_color_title));
            this.tvDateEnd.setTextColor(getResources().getColor(R.color.public_color_408bf5));
        }
        timePicker.setDate(selectedDate);
        timePicker.show(dateView,false);
    }
}
