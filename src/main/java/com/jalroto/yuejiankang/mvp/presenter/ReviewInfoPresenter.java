/*
 * Sends an order-creation request and reports the outcome to the view. createOrder gets the
 * ApiService from the application's component and shows the loader when the request starts. It
 * hides the loader when the stream ends. On a "0" code it shows a success toast and gives the view
 * an Intent holding the new order id; any other code shows the server's message. Use the
 * constructor that takes an AppComponent, because it sets the error handler and application that
 * createOrder reads.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.contract.SimpleView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Presenter for creating an order. On success, the new order id is handed to the view through
 * launchActivity.
 */
public class ReviewInfoPresenter extends BasePresenter<BaseModel, SimpleView> {
    /**
     * Receives the errors from the request stream. Only the three-argument constructor sets it,
     * and onDestroy clears it.
     */
    RxErrorHandler errorHandler;
    /**
     * Used to look up the app component, and from it the Retrofit service, on every call.
     */
    Application application;

    public ReviewInfoPresenter(BaseModel model, SimpleView view) {
        super(model, view);
    }

    public ReviewInfoPresenter(BaseModel model, SimpleView view, AppComponent appComponent) {
        this(model, view);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    // 创建订单
    public void createOrder(Map<String, Object> params) {
        // The first subscribeOn runs the network call on the io scheduler. The later mainThread
        // subscribeOn makes doOnSubscribe run showLoading on the main thread. Results are observed
        // on the main thread.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .createOrder(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    // Checked for null so that a view reference that is already null when the
                    // stream ends is not touched.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Map<String, Object>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Map<String, Object>> response) {
                        // The code is compared as a string, so only exactly "0" counts as success.
                        if(response.getCode().equals("0")){
                            ToastUtils.showShort("创建成功");
                            // The map is untyped, so the id arrives as a Double. It is truncated
                            // to int and then stored as a string, for example 57.0 becomes "57".
                            int id = (int) ((Double) response.getData().get("id")).doubleValue();
                            Intent intent = new Intent();
                            intent.putExtra("orderId", ""+id);
                            ReviewInfoPresenter.this.mRootView.launchActivity(intent);
                        }else{
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the presenter keeps no application or handler references after the view is
        // gone.
        this.errorHandler = null;
        this.application = null;
    }

}
