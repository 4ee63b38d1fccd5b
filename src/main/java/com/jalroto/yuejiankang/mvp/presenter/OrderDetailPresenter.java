/*
 * Loads one order's details for OrderDetailView and lets the user cancel that order. Both requests
 * show the view's loading indicator on subscribe and hide it in doFinally, run the network call on
 * an IO thread, handle the reply on the main thread and are disposed with the view's lifecycle. A
 * reply code of "0" counts as success; any other code shows the server's msg as a toast, and
 * transport errors go to the shared RxErrorHandler. onDestroy releases the handler and
 * Application, so neither method may run after it.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.contract.OrderDetailView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.OrderDetail;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class OrderDetailPresenter extends BasePresenter<BaseModel, OrderDetailView> {
    /**
     * Only the three-argument constructor sets it; ErrorHandleSubscriber passes failed requests to
     * it.
     */
    RxErrorHandler errorHandler;
    /**
     * Source of the AppComponent from which the Retrofit ApiService is obtained on each call.
     */
    Application application;

    public OrderDetailPresenter(BaseModel model, OrderDetailView rootView) {
        super(model, rootView);
    }

    public OrderDetailPresenter(BaseModel model, OrderDetailView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    public void getOrderDetail(String orderId) {
        // The subscribeOn(io) nearest the source decides where the request runs, while the
        // subscribeOn(mainThread) placed after doOnSubscribe makes showLoading run on the main
        // thread.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal alike, so it always pairs with
                    // mRootView.showLoading() from subscribe. The null check skips it when mRootView
                    // is null.
                    if (mRootView != null) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<OrderDetail>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<OrderDetail> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            // On code "0" the data object goes to the view as received; nothing is
                            // cached here, so each call asks the server again.
                            mRootView.showOrderDetail(baseResponse.getData());
                        } else {
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * The server takes the order id under the key "id". On code "0", event 10003 is posted on
     * "app/mainPage" before mRootView.killMyself() is called.
     */
    public void cancelOrder(String orderId) {
        // A fresh map per call that holds only the id.
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).cancelOrder(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after onNext, so on success hideLoading follows the killMyself call; it
                    // pairs with showLoading as in getOrderDetail.
                    if (mRootView != null) mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            EventBus.getDefault().post(new ExtraHolder(10003), "app/mainPage");
                            mRootView.killMyself();
                        } else {
                            // On failure the screen stays open and only the message is shown.
                            ToastUtils.showShort(baseResponse.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped after super.onDestroy so the presenter no longer holds them; getOrderDetail and
        // cancelOrder read application and must not run afterwards.
        this.errorHandler = null;
        this.application = null;
    }

}
