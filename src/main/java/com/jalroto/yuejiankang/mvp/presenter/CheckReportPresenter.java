/*
 * Loads the orders for the check report screen and pushes them into the view. loadOrderDetails
 * picks one of two ApiService endpoints and runs the request off the main thread, with loading
 * shown and hidden around it. On a "0" code it replaces the view's order list, refreshes the
 * adapter and shows the spending amount. The view owns the list and adapter, and this presenter
 * only mutates them. loadOrderDetails reads application, which only the three-argument constructor
 * sets and onDestroy clears.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.contract.CheckReportView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.ListDataNet;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class CheckReportPresenter extends BasePresenter<BaseModel, CheckReportView> {
    RxErrorHandler errorHandler;
    Application    application;

    public CheckReportPresenter(BaseModel model, CheckReportView rootView) {
        super(model, rootView);
    }

    /**
     * Only the error handler and the Application are kept from appComponent. The result of
     * imageLoader() is dropped, and so is anything AppManager.getAppManager() returns.
     */
    public CheckReportPresenter(BaseModel model, CheckReportView rootView, com.jess.arms.di.component.AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    /**
     * isDoctor only selects getDoctorOrders or searchOrders. The four strings go to either call
     * unchanged and in the same order.
     */
    public void loadOrderDetails(boolean isDoctor, String keyword, String orderTimeBegin, String orderTimeEnd, String status) {
        // The Retrofit service is looked up through the app component on every call, so this
        // presenter keeps no reference to it between loads.
        Observable<BaseResponse<ListDataNet<OrderDetail>>> observable = isDoctor ?
                ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getDoctorOrders(keyword, orderTimeBegin, orderTimeEnd, status)
                : ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).searchOrders(keyword, orderTimeBegin, orderTimeEnd, status);

        // The first subscribeOn puts the request on an io thread. The later
        // subscribeOn(mainThread) governs the doOnSubscribe above it, so showLoading runs on the
        // main thread, and observeOn brings onNext back to the main thread for the view updates.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<OrderDetail>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<OrderDetail>> response) {
                        // Success replaces the list wholesale with clear then addAll, so rows from
                        // an earlier search never linger: 5 old orders and 3 returned leaves
                        // exactly 3. Any other code leaves the list, adapter and amount untouched
                        // and only toasts getMsg().
                        if (response.getCode().equals("0")) {
                            mRootView.getOrderDetails().clear();
                            mRootView.getOrderDetails().addAll(response.getData().getList());
                            mRootView.getCheckReportAdapter().notifyDataSetChanged();
                            mRootView.showSpendingAmount(response.getData().getSpending_amount());
                        } else {
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are dropped after super.onDestroy(), so the presenter no longer holds
        // the Application or the handler.
        this.errorHandler = null;
        this.application = null;
    }
}
