/*
 * Backs the patient detail screen. getPatientInfo loads one patient's profile, setPatientTag
 * stores a tag and then reloads that profile, and loadPatientOrders refills the view's order list.
 * Every request shows the loading indicator on subscribe and hides it in doFinally, runs on an IO
 * thread, handles its reply on the main thread and is disposed with the view's lifecycle. Code "0"
 * is success; any other code shows the server's msg, and transport errors go to the shared
 * RxErrorHandler. The order list lives in the view, and this presenter only refills it and
 * refreshes its adapter.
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
import com.jalroto.yuejiankang.mvp.contract.PatientOrderView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.ListDataNet;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;
import com.jalroto.yuejiankang.mvp.model.entity.PatientInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class PatientDetailPresenter extends BasePresenter<BaseModel, PatientOrderView> {

    /**
     * Only the three-argument constructor sets it; each ErrorHandleSubscriber reports failures to
     * it.
     */
    RxErrorHandler errorHandler;
    /**
     * Used on each call to reach the Retrofit ApiService; cleared in onDestroy.
     */
    Application application;

    public PatientDetailPresenter(BaseModel model, PatientOrderView rootView) {
        super(model, rootView);
    }

    public PatientDetailPresenter(BaseModel model, PatientOrderView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    public void getPatientInfo(String patientId) {
        // The subscribeOn(mainThread) after doOnSubscribe runs showLoading on the main thread,
        // while the call itself stays on the IO thread chosen first.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getPatientDetail(patientId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<PatientInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<PatientInfo> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            // The profile goes to the view as received and nothing is kept here,
                            // so each call asks the server again.
                            mRootView.showPatientInfo(baseResponse.getData());
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends id and tag. On success the info is fetched again rather than patched locally, so the
     * screen shows what the server stored. That second request runs its own
     * showLoading()/hideLoading() pair.
     */
    public void setPatientTag(String patientId, String tag) {
        Map<String, String> params = new HashMap<>();
        // Both values are sent exactly as passed in, with no checks here.
        params.put("id", patientId);
        params.put("tag", tag);
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).addPatientTag(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            // patientId is the captured argument, so the reload fetches the same
                            // patient whose tag was just set.
                            getPatientInfo(patientId);
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; every request method reads application and must not run
        // afterwards.
        this.errorHandler = null;
        this.application = null;
    }

    /**
     * The list held by mRootView is cleared and refilled only on code "0", so a failed load keeps
     * the old rows. Each success replaces the rows instead of appending to them.
     */
    public void loadPatientOrders(String patientId) {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getPatientOrders(patientId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<OrderDetail>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<OrderDetail>> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            // The view's list is changed in place rather than replaced, so the
                            // adapter is told with notifyDataSetChanged only after both the clear
                            // and the addAll are done.
                            mRootView.getOrders().clear();
                            mRootView.getOrders().addAll(baseResponse.getData().getList());
                            mRootView.getPatientOrderAdapter().notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                });
    }

}
