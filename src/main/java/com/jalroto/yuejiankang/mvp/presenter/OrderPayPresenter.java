package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a;
import com.jess.arms.c.f_2;
import com.jess.arms.d.h;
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

/**
 * Pays an order for ActionView.
 */
public class OrderPayPresenter extends BasePresenter<BaseModel, ActionView> {

    RxErrorHandler errorHandler;
    Application application;

    public OrderPayPresenter(BaseModel model, ActionView rootView) {
        super(model, rootView);
    }

    public OrderPayPresenter(BaseModel model, ActionView rootView, a appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.g();
        this.application = appComponent.a();
        appComponent.h();
        f_2.e();
    }

    /**
     * Sends the order id under "id". Only code "0" calls refreshData. Any other code shows the
     * server's msg and leaves the view as it was.
     */
    public void payOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        com.jess.arms.d.a.c(application).e().a(ApiService.class).payOrder(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> c.G())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal alike, paired with c.G() on subscribe.
                    // It is skipped when c is null.
                    if (c != null) c.z();
                })
                .compose(h.b(c))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            c.refreshData();
                        } else {
                            ToastUtils.s(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * payOrder reads application, so it must not be called after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }

}
