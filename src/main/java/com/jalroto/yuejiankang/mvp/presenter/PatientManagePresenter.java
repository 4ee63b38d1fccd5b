/*
 * Searches patients by keyword for PatientListView and puts the results into the list that the
 * view owns. The request shows the loading indicator on subscribe and hides it in doFinally. It
 * runs on an IO thread, handles its reply on the main thread and is disposed with the view's
 * lifecycle. Code "0" is success; other codes show the server's msg, and transport errors go to
 * the shared RxErrorHandler.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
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

public class PatientManagePresenter extends BasePresenter<BaseModel, PatientListView> {
    /**
     * Only the three-argument constructor sets it; the two-argument one leaves it null.
     */
    RxErrorHandler errorHandler;
    Application application;

    public PatientManagePresenter(BaseModel model, PatientListView rootView) {
        super(model, rootView);
    }

    public PatientManagePresenter(BaseModel model, PatientListView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    /**
     * Keywords go to the server as given; an empty value is not filtered here. On code "0" the
     * rows held by mRootView are replaced with the result. On any other code or an error, the old
     * rows stay.
     */
    public void loadPatientList(String keywords) {
        // The network call runs on the IO thread from the first subscribeOn, and the
        // subscribeOn(mainThread) after doOnSubscribe keeps showLoading on the main thread.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).searchPatients(keywords)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<PatientInfo>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<PatientInfo>> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            // Changed in place with clear then addAll, and the adapter is
                            // refreshed only after both steps, so it redraws from the complete new
                            // list.
                            mRootView.getPatients().clear();
                            mRootView.getPatients().addAll(baseResponse.getData().getList());
                            mRootView.getPatientListAdapter().notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; loadPatientList reads application and must not be called
        // afterwards.
        this.errorHandler = null;
        this.application = null;
    }
}
