/*
 * Pays for an order on behalf of ActionView. payOrder sends the order id and shows the loading
 * indicator while the request is in flight, hiding it however the request ends. It then reports
 * success through onPaySuccess or shows the server's message. Errors reach the shared
 * RxErrorHandler, and the request is disposed with the view's lifecycle.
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
import com.jalroto.yuejiankang.mvp.contract.ActionView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class OrderPayPresenter extends BasePresenter<BaseModel, ActionView> {

    /**
     * Only the three-argument constructor sets it; the two-argument one leaves it null.
     */
    RxErrorHandler errorHandler;
    /**
     * Used to reach the AppComponent's Retrofit services; cleared in onDestroy.
     */
    Application application;

    public OrderPayPresenter(BaseModel model, ActionView rootView) {
        super(model, rootView);
    }

    public OrderPayPresenter(BaseModel model, ActionView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    /**
     * Sends the order id under "id". Only code "0" calls onPaySuccess. Any other code shows the
     * server's msg and leaves the view as it was.
     */
    public void payOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        // The request runs on an IO thread, the subscribeOn(mainThread) after doOnSubscribe puts
        // showLoading on the main thread, and observeOn delivers the reply there too.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).payOrder(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal alike, paired with mRootView.showLoading()
                    // on subscribe. It is skipped when mRootView is null.
                    if (mRootView != null) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            // The presenter keeps no payment state, so each payOrder call sends a
                            // new request and what follows a payment is left to the view.
                            mRootView.onPaySuccess();
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy; payOrder reads application and must not be called
        // afterwards.
        this.errorHandler = null;
        this.application = null;
    }

}
