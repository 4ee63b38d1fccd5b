/*
 * Fetches tube details for a set of ids and loads them into the barcode input view. loadTubeInfo
 * calls getTubes on an io thread, shows loading on subscribe and hides it when the stream ends. On
 * a "0" code it swaps the view's tube list and refreshes its adapter. The list and adapter belong
 * to the view and are only mutated here. application and errorHandler come from the three-argument
 * constructor and are cleared in onDestroy.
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
import com.jalroto.yuejiankang.mvp.contract.InputBarView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.ListDataNet;
import com.jalroto.yuejiankang.mvp.model.entity.TubeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class InputBarCodePresenter extends BasePresenter<BaseModel, InputBarView> {
    RxErrorHandler errorHandler;
    Application    application;

    public InputBarCodePresenter(BaseModel model, InputBarView rootView) {
        super(model, rootView);
    }

    /**
     * Keeps just the error handler and the Application. The other two calls discard their results.
     */
    public InputBarCodePresenter(BaseModel model, InputBarView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        AppManager.getAppManager();
    }

    /**
     * ids goes to getTubes unchanged. On a non-"0" code only getMsg() is toasted, and the
     * current tube list stays as it was.
     */
    public void loadTubeInfo(String ids) {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getTubes(ids).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // doFinally runs on completion, error and disposal alike. The null check skips
                    // the call once mRootView is null.
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<ListDataNet<TubeInfo>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<ListDataNet<TubeInfo>> response) {
                       // clear before addAll makes the new response the whole list: 4 tubes shown
                       // and 2 returned leaves 2, not 6. notifyDataSetChanged follows so the
                       // adapter redraws from the changed list.
                       if(response.getCode().equals("0")){
                           mRootView.getTubeInfos().clear();
                           mRootView.getTubeInfos().addAll(response.getData().getList());
                           mRootView.getInputBarAdapter().notifyDataSetChanged();
                       } else{
                           ToastUtils.showShort(response.getMsg());
                       }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Both fields are cleared after super.onDestroy(). loadTubeInfo needs application, which
        // is null from here on.
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }
}
