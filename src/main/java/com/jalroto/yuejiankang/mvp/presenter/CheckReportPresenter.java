package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.c.f_2;
import com.jess.arms.d.a;
import com.jess.arms.d.h;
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
     * Only the error handler and the Application are kept from appComponent. The result of h() is
     * dropped, and so is anything f_2.e() returns.
     */
    public CheckReportPresenter(BaseModel model, CheckReportView rootView, com.jess.arms.a.a.a appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.g();
        this.application = appComponent.a();
        appComponent.h();
        f_2.e();
    }

    /**
     * isDoctor only selects getDoctorOrders or getOrders. The four strings go to either call
     * unchanged and in the same order.
     */
    public void loadOrderDetails(boolean isDoctor, String pageSize, String pageNumber, String keyword, String status) {
        Observable<BaseResponse<ListDataNet<OrderDetail>>> observable = isDoctor ?
                a.c(application).e().a(ApiService.class).getDoctorOrders(pageSize, pageNumber, keyword, status)
                : a.c(application).e().a(ApiService.class).getOrders(pageSize, pageNumber, keyword, status);

        // The io subscribeOn nearest the source keeps the request off the main thread. The
        // mainThread subscribeOn below doOnSubscribe makes that callback run on the main thread.
        // Swapping the two changes both.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((CheckReportView) c).G())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (c != null)
                        ((CheckReportView) c).z();
                })
                .compose(h.b(c))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<OrderDetail>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<OrderDetail>> response) {
                        // "0" is the only success code, and getCode() must not be null. Any other
                        // code only toasts getMsg() and leaves the current list as it was.
                        if (response.getCode().equals("0")) {
                            // Each success replaces the whole list in place rather than appending,
                            // so results from earlier calls never accumulate.
                            c.getOrderDetails().clear();
                            c.getOrderDetails().addAll(response.getData().getList());
                            c.getCheckReportAdapter().notifyDataSetChanged();
                            c.showMessage(response.getData().getSpending_amount());
                        } else {
                            ToastUtils.s(response.getMsg());
                        }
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
