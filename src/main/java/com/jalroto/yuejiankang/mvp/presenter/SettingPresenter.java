/*
 * Ends the user's session through one of two server endpoints and then returns the app to the
 * login screen. logoff and logout differ only in the ApiService call. Each shows the loader while
 * its request runs. On a "0" code it wipes the stored user data, starts LoginActivity and closes
 * the other activities through AppManager. Any other code shows the server message. Use the
 * constructor that takes an Application, because it sets the application, error handler and app
 * manager that both calls need.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.contract.FragmentView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.ui.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class SettingPresenter extends BasePresenter<BaseModel, FragmentView> {

    /**
     * Taken from the component of the given application in the three-argument constructor.
     */
    RxErrorHandler errorHandler;
    Application application;
    /**
     * Used after a successful request to close the activity stack. It is null until the
     * three-argument constructor sets it, and null again after onDestroy.
     */
    AppManager appManager;

    public SettingPresenter(BaseModel model, FragmentView rootView) {
        super(model, rootView);
    }

    /**
     * The application must belong to a component-holding app, because ArmsUtils looks up the
     * AppComponent from it.
     */
    public SettingPresenter(BaseModel model, FragmentView rootView, Application application) {
        this(model, rootView);
        this.application = application;
        this.errorHandler = ArmsUtils.obtainAppComponentFromContext(application).rxErrorHandler();
        ArmsUtils.obtainAppComponentFromContext(application).imageLoader();
        this.appManager = AppManager.getAppManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    public void logoff() {
        // The network call runs on the io scheduler. The loader is shown and hidden on the main
        // thread, and the subscription is bound to the view's lifecycle.
        ArmsUtils.obtainAppComponentFromContext(application)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .logoff()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.getCode().equals("0")){
                            // User data is reset first, before ArmsUtils.startActivity and
                            // appManager.killAll are called with LoginActivity.
                            UserPrefs.resetUserData();
                            // getActivity supplies the context used to start LoginActivity.
                            ArmsUtils.startActivity(SettingPresenter.this.mRootView.getActivity(), LoginActivity.class);
                            // Passing LoginActivity to killAll keeps that activity and closes the
                            // others in the stack.
                            appManager.killAll(LoginActivity.class);
                        }else{
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }

    /**
     * The handling is the same as in logoff; only the endpoint differs.
     */
    public void logout() {
        ArmsUtils.obtainAppComponentFromContext(application)
                .repositoryManager()
                .obtainRetrofitService(ApiService.class)
                .logout()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(()->{
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .compose(com.jess.arms.utils.RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse response) {
                        if(response.getCode().equals("0")){
                            UserPrefs.resetUserData();
                            ArmsUtils.startActivity(SettingPresenter.this.mRootView.getActivity(), LoginActivity.class);
                            appManager.killAll(LoginActivity.class);
                        }else{
                            ToastUtils.showShort(response.getMsg());
                        }
                    }
                });
    }
}
