package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.a.a.a;
import com.jess.arms.c.f_2;
import com.jess.arms.d.h;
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

/**
 * Loads and cancels a single order for OrderDetailView.
 */
public class OrderDetailPresenter extends BasePresenter<BaseModel, OrderDetailView> {
    RxErrorHandler errorHandler;
    Application application;

    public OrderDetailPresenter(BaseModel model, OrderDetailView rootView) {
        super(model, rootView);
    }

    public OrderDetailPresenter(BaseModel model, OrderDetailView rootView, a appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.g();
        this.application = appComponent.a();
        appComponent.h();
        f_2.e();
    }

    /**
     * A non-"0" code shows the server's msg. Transport errors go to errorHandler instead.
     */
    public void getOrderDetail(String orderId) {
        com.jess.arms.d.a.c(application).e().a(ApiService.class).getOrderDetail(orderId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> c.G())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Runs after success, error or disposal alike, so it always pairs with c.G()
                    // from subscribe. The null check skips it when c is null.
                    if (c != null) c.z();
                })
                .compose(h.b(c))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<OrderDetail>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<OrderDetail> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            c.showOrderDetail(baseResponse.getData());
                        } else {
                            ToastUtils.s(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * The server takes the order id under the key "id". On code "0", event 10003 is posted on
     * "app/mainPage" before c.x() is called.
     */
    public void cancelOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        com.jess.arms.d.a.c(application).e().a(ApiService.class).cancelOrder(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> c.G())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (c != null) c.z();
                })
                .compose(h.b(c))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            EventBus.getDefault().post(new ExtraHolder(10003), "app/mainPage");
                            c.x();
                        } else {
                            ToastUtils.s(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests started after this would read a null application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }

}
