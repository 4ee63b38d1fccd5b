/*
 * Signs a user in with phone and password and, on success, stores the session and opens the main
 * screen. login builds the request body with the push token and a fixed platform value and sends
 * it on an io thread, with loading shown and hidden around it. On a "0" code it saves the api
 * token and the profile JSON in UserPrefs, starts MainActivity and closes the host. Every failure,
 * whether a non-"0" code or a thrown error, ends in showErrorMessage.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.jalroto.yuejiankang.app.http.ErrorMessages;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.contract.FragmentHostView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jalroto.yuejiankang.mvp.model.entity.LoginInfo;
import com.jalroto.yuejiankang.mvp.ui.activity.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

public class LoginPresenter extends BasePresenter<BaseModel, FragmentHostView> {
    RxErrorHandler errorHandler;
    Application    application;

    public LoginPresenter(BaseModel model, FragmentHostView rootView) {
        super(model, rootView);
    }

    /**
     * The Application is taken directly here, and the error handler is read through
     * ArmsUtils.obtainAppComponentFromContext(application). The result of imageLoader() is dropped.
     */
    public LoginPresenter(BaseModel model, FragmentHostView rootView, Application application) {
        this(model, rootView);
        this.application = application;
        this.errorHandler = ArmsUtils.obtainAppComponentFromContext(application).rxErrorHandler();
        ArmsUtils.obtainAppComponentFromContext(application).imageLoader();
        AppManager.getAppManager();
    }

    @Override
    public void onDestroy() {
        // Both fields are cleared after super.onDestroy(). login needs application, which is null
        // from here on.
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
    }

    public void login(String phone, String password) {
        // The map is typed Object because platform goes in as the int 1, alongside three String
        // values.
        Map<String, Object> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", password);
        // client_id is read from UserPrefs.getPushToken() when login is called, not when the
        // presenter is built.
        params.put("client_id", UserPrefs.getPushToken());
        params.put("platform", 1);
        // As in the other requests, the call runs on io, showLoading runs on the main thread
        // through the later subscribeOn, and results arrive on the main thread.
        ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).login(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<LoginInfo>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<LoginInfo> response) {
                        // 登录成功
                        if (response.getCode().equals("0")) {
                            String api_token = response.getData().getApi_token();
                            Doctor doctor = response.getData().getProfile();
                            // The token and the Gson JSON of the profile are stored before
                            // ArmsUtils.startActivity(...) runs. A null profile is stored as the
                            // string "null".
                            UserPrefs.setUserToken(api_token);
                            UserPrefs.setUserInfo(new Gson().toJson(doctor));
                            // MainActivity is started from the host's activity before
                            // killMyself(), so the launch happens while that activity still
                            // exists.
                            ArmsUtils.startActivity(mRootView.getActivity(), MainActivity.class);
                            mRootView.killMyself();
                        } else {
                            // Server-side rejections go to showErrorMessage with getMsg(), so the
                            // view shows them in the same place as network errors.
                            mRootView.showErrorMessage(response.getMsg());
                        }
                    }

                    // super.onError is not called, so errorHandler never sees login failures. The
                    // mapped message goes only to showErrorMessage.
                    @Override
                    public void onError(Throwable t) {
                        // 登录失败
                        mRootView.showErrorMessage(ErrorMessages.getErrorMessage(t));
                    }
                });
    }

}
