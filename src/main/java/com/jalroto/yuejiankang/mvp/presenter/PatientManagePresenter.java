package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a;
import com.jess.arms.c.f_2;
import com.jess.arms.d.h;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.contract.PatientListView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.ListDataNet;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Searches patients for PatientListView.
 */
public class PatientManagePresenter extends BasePresenter<BaseModel, PatientListView> {
    RxErrorHandler errorHandler;
    Application application;

    public PatientManagePresenter(BaseModel model, PatientListView rootView) {
        super(model, rootView);
    }

    public PatientManagePresenter(BaseModel model, PatientListView rootView, a appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.g();
        this.application = appComponent.a();
        appComponent.h();
        f_2.e();
    }

    /**
     * Keywords go to the server as given; an empty value is not filtered here. On code "0" the
     * rows held by c are replaced with the result. On any other code or an error, the old rows
     * stay.
     */
    public void loadPatientList(String keywords) {
        com.jess.arms.d.a.c(application).e().a(ApiService.class).searchPatients(keywords)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> c.G())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (c != null) c.z();
                })
                .compose(h.b(c))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<PatientInfo>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<PatientInfo>> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            c.getPatients().clear();
                            c.getPatients().addAll(baseResponse.getData().getList());
                            c.getPatientListAdapter().notifyDataSetChanged();
                        } else {
                            ToastUtils.s(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * loadPatientList reads application, so it must not run after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }
}
