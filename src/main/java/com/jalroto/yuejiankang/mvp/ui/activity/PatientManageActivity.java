/*
 * Lists patients from the presenter, filtered by a search keyword. Tapping a row opens that
 * patient's detail screen, while select mode lets the user return the chosen patient to the main
 * page instead. initData configures the search box, wires the adapter over the shared patients
 * list, and loads the list once with the empty starting keyword. A selection is passed back as an
 * event with code 10002 on the "app/mainPage" tag, carrying the PatientInfo as payload, after
 * which the screen closes.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.dialog.LoadingDialog;
import com.jalroto.yuejiankang.app.view.CustomSearchView;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.contract.PatientListView;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;
import com.jalroto.yuejiankang.mvp.presenter.PatientManagePresenter;
import com.jalroto.yuejiankang.mvp.ui.adapter.PatientListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @ Desc：病人管理
 */
public class PatientManageActivity extends BaseActivity<PatientManagePresenter> implements PatientListView {

    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;
    @BindView(R.id.customSearchView)
    CustomSearchView customSearchView;
    @BindView(R.id.rcvList)
    RecyclerView rcvList;

    PatientListAdapter patientAdapter;
    /**
     * The list that patientAdapter displays; getPatients returns this same instance.
     */
    List<PatientInfo> patients = new ArrayList<>();


    private LoadingDialog loadingDialog;

    /**
     * Starts empty, so the first load in initData requests with an empty keyword. After that it
     * tracks the latest text typed in the search box.
     */
    String keyword = "";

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
    public PatientListAdapter getPatientListAdapter() {
        return patientAdapter;
    }

    @Override
    public List<PatientInfo> getPatients() {
        return patients;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 是否为选择病人模式
        boolean isSelect = getIntent().getBooleanExtra("isSelect", false);

        setTitle("病人管理");

        customSearchView.setSearchHintText("请输入病人姓名或手机号");
        customSearchView.getSearchEditView().setBackgroundResource(R.drawable.public_bg_gray_corner_4dp);

        // Every text change updates keyword, but only a submit triggers a new load.
        customSearchView.setCustomSearchListener((keyword, isSubmit) -> {
            PatientManageActivity.this.keyword = keyword;
            if (isSubmit) {
                mPresenter.loadPatientList(keyword);
            }
        });


        ArmsUtils.configRecyclerView(rcvList, new LinearLayoutManager(this));
        patientAdapter = new PatientListAdapter(patients);
        // Select mode comes from the "isSelect" extra, which is false when absent, and is passed
        // to the adapter.
        patientAdapter.setSelectMode(isSelect);
        rcvList.setAdapter(patientAdapter);

        patientAdapter.setOnItemChildClickListener(((baseQuickAdapter, view, position) -> {
            // Only the tvSelect child reacts; clicks on other child views in the row do nothing
            // here.
            if (view.getId() == R.id.tvSelect) {
                // 通知主页已选择病人
                ExtraHolder holder = new ExtraHolder(10002);
                // The event carries the chosen PatientInfo itself, and the screen finishes right
                // after posting it.
                holder.payload = patients.get(position);
                EventBus.getDefault().post(holder, "app/mainPage");
                // 退出
                killMyself();
            }
        }));

        patientAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Intent it = new Intent(this, PatientDetailActivity.class);
            // PatientDetailActivity reads this "id" extra and closes itself if it is empty.
            it.putExtra("id", "" + patients.get(position).getId());
            ArmsUtils.startActivity(it);
        });
        mPresenter.loadPatientList(keyword);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_patient_manage;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        mPresenter = new PatientManagePresenter(new BaseModel(null), this, appComponent);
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

}
