package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a;
import com.jess.arms.c.f_2;
import com.jess.arms.d.h;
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

    public ForgetPwdPresenter(BaseModel model, ToastView rootView, a appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.g();
        this.application = appComponent.a();
        appComponent.h();
        f_2.e();
    }

    public void resetPassword(Map<String, String> params) {
        // Params are sent exactly as given, with no checks here. A non-"0" code is toasted, and
        // x() on c runs only on success.
        com.jess.arms.d.a.c(application).e().a(ApiService.class).forgetPassword(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((ToastView) c).G())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally also runs on error and on disposal, so the null check on c guards
                    // every exit path.
                    if (c != null)
                        ((ToastView) c).z();
                })
                .compose(h.b(c))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                       if(response.getCode().equals("0")){
                           ToastUtils.s("找回密码成功");
                           c.x();
                       } else{
                           ToastUtils.s(response.getMsg());
                       }
                    }
                });
    }
    /**
     * Sends a single "phone" entry. A null phone is stored as a null value, because HashMap allows
     * it.
     */
    public void sendVerificationCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        com.jess.arms.d.a.c(application).e().a(ApiService.class).getVerificationCode(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((ToastView) c).G())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (c != null)
                        ((ToastView) c).z();
                })
                .compose(h.b(c))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                       if(response.getCode().equals("0")) {
                           ToastUtils.s("获取验证码成功");
                       }else{
                           // Failure codes from this call go to c.h, while resetPassword toasts
                           // them instead.
                           c.h(response.getMsg());
                       }
                    }

                    // super.onError runs first, so errorHandler still sees the error. The mapped
                    // message then also goes to c.h.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        c.h(ErrorMessages.getErrorMessage(t));
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }
}
