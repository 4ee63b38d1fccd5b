/*
 * Drives the forgotten-password screen through two independent requests. sendVerificationCode
 * posts the phone number to sendCode, and resetPassword posts a map built by the caller. Both run
 * on an io thread, show loading on subscribe and hide it when the stream ends, and are bound to
 * the view's lifecycle. They differ in failure handling: only sendVerificationCode overrides
 * onError to also show a mapped message. Both read application, which only the three-argument
 * constructor sets and onDestroy clears.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.http.ErrorMessages;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.contract.ToastView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class ForgetPwdPresenter extends BasePresenter<BaseModel, ToastView> {
    RxErrorHandler errorHandler;
    Application    application;

    public ForgetPwdPresenter(BaseModel model, ToastView rootView) {
        super(model, rootView);
    }

    /**
     * Only rxErrorHandler() and application() are kept. The imageLoader() result and the
     * AppManager.getAppManager() call are not stored.
     */
    public ForgetPwdPresenter(BaseModel model, ToastView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    public void resetPassword(Map<String, String> params) {
        // Params are sent exactly as given, with no checks here. A non-"0" code is toasted, and
        // killMyself() on mRootView runs only on success.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).resetPassword(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally also runs on error and on disposal, so the null check on mRootView
                    // guards every exit path.
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    // There is no onError override here, so network and parse failures go only to
                    // errorHandler and the view gets no showToast for them, unlike in
                    // sendVerificationCode.
                    @Override
                    public void onNext(BaseResponse response) {
                       if(response.getCode().equals("0")){
                           ToastUtils.showShort("找回密码成功");
                           mRootView.killMyself();
                       } else{
                           ToastUtils.showShort(response.getMsg());
                       }
                    }
                });
    }
    public void sendVerificationCode(String phone) {
        // The request body carries a single "phone" key, and the value is passed as given, so a
        // null or empty phone is still sent.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        // Threading matches resetPassword: the request runs on io, doOnSubscribe runs on the main
        // thread through the second subscribeOn, and observeOn delivers results on the main
        // thread.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).sendCode(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                       // Success only toasts and leaves the view open, unlike resetPassword, which
                       // closes it.
                       if(response.getCode().equals("0")) {
                           ToastUtils.showShort("获取验证码成功");
                       }else{
                           // Failure codes from this call go to showToast, while resetPassword toasts
                           // them instead.
                           mRootView.showToast(response.getMsg());
                       }
                    }

                    // super.onError runs first, so errorHandler still sees the error. The mapped
                    // message then also goes to showToast.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mRootView.showToast(ErrorMessages.getErrorMessage(t));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are cleared after super.onDestroy(). A request started after this would
        // find application null.
        this.errorHandler = null;
        this.application = null;
    }
}
