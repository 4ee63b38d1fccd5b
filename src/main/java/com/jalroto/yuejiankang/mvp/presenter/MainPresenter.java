/*
 * Drives the main screen's startup work. requestPermissions asks for storage and phone-state
 * access through RxPermissions, and PermissionCallback calls checkVersion only once both are
 * granted. checkVersion fetches upgrade info and may open a download dialog, getHomeData feeds
 * banners and menu icons to the view, and getDoctorInfo caches the profile in UserPrefs and posts
 * an event on "app/mainPage". checkLoginExpired clears the session and sends the user to
 * LoginActivity. Each request runs on an IO thread, delivers its result on the main thread and is
 * disposed with the view's lifecycle; onDestroy drops the references the constructor took, so no
 * request should be started after it.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.RxLifecycleUtils;
import com.jess.arms.mvp.BaseModel;
import com.jess.arms.mvp.BasePresenter;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.app.session.VersionUtils;
import com.jalroto.yuejiankang.mvp.contract.TagSelectView;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jalroto.yuejiankang.mvp.ui.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import org.simple.eventbus.EventBus;

public class MainPresenter extends BasePresenter<BaseModel, TagSelectView> {

    /**
     * Receives failed requests through each ErrorHandleSubscriber; only the three-argument
     * constructor sets it, so the two-argument one leaves it null.
     */
    RxErrorHandler errorHandler;
    /**
     * Used on every request to reach the AppComponent and, through it, the Retrofit ApiService.
     */
    Application application;
    /**
     * Needed by checkLoginExpired to close the other screens once the login screen is started.
     */
    AppManager appManager;
    /**
     * Created lazily from the top activity on the first requestPermissions call and reused by
     * later calls.
     */
    private RxPermissions rxPermissions;

    public MainPresenter(BaseModel model, TagSelectView rootView) {
        super(model, rootView);
    }

    /**
     * Takes the shared error handler and Application from the DI component after the two-argument
     * constructor has set the model and view.
     */
    public MainPresenter(BaseModel model, TagSelectView rootView, AppComponent appComponent) {
        this(model, rootView);
        this.errorHandler = appComponent.rxErrorHandler();
        this.application = appComponent.application();
        appComponent.imageLoader();
        this.appManager = AppManager.getAppManager();
    }

    /**
     * Package-private so that PermissionCallback can call it after permissions are granted;
     * showMsgIfLatest decides whether a no-update result gets a toast.
     */
    final void checkVersion(boolean showMsgIfLatest) {

        // The subscribeOn(io) nearest the source puts the network call on an IO thread, the later
        // subscribeOn(mainThread) governs only the doOnSubscribe above it, and observeOn brings
        // onNext back to the main thread for UI work.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).checkUpgrade()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Map<String, Object>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Map<String, Object>> baseResponse) {
                        // Any code other than "0" is ignored with no message, while network
                        // failures go to errorHandler instead.
                        if (baseResponse.getCode().equals("0")) {
                            String versionNo = (String) baseResponse.getData().get("version_no");
                            String updateDesc = (String) baseResponse.getData().get("version_remark");
                            // Gson parses JSON numbers inside a Map<String, Object> as Double,
                            // hence the double cast; a value of 1, parsed as 1.0, marks the update
                            // as mandatory.
                            boolean forceUpdate = ((double) baseResponse.getData().get("is_force")) == 1.0d;
                            String downloadUrl = (String) baseResponse.getData().get("app_url");

                            // Only a compareVersions result of exactly 1 between the server's
                            // version and the installed version name opens the dialog; any other
                            // result falls through to the optional toast.
                            if (VersionUtils.compareVersions(versionNo, AppUtils.getAppVersionName()) == 1) {
                                //显示版本更新弹窗
                                com.allenliu.versionchecklib.v2.AllenVersionChecker versionChecker = com.allenliu.versionchecklib.v2.AllenVersionChecker.getInstance();
                                com.allenliu.versionchecklib.v2.builder.UIData uiData = com.allenliu.versionchecklib.v2.builder.UIData.create();
                                uiData.setTitle("更新最新版本V" + versionNo);
                                uiData.setContent(updateDesc);
                                uiData.setDownloadUrl(downloadUrl);
                                // The response already carries the title, text and URL, so the
                                // checker is handed them through UIData instead of making its own
                                // request; cancelling the dialog does nothing.
                                com.allenliu.versionchecklib.v2.builder.DownloadBuilder builder = versionChecker.downloadOnly(uiData);
                                builder.setOnCancelListener(new com.allenliu.versionchecklib.callback.OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                });
                                // The listener is registered only for mandatory updates; when the
                                // library reports that the update must happen, the view closes
                                // itself.
                                if (forceUpdate) {
                                    builder.setForceUpdateListener(new com.allenliu.versionchecklib.v2.callback.ForceUpdateListener() {
                                        @Override
                                        public void onShouldForceUpdate() {
                                            mRootView.killMyself();
                                        }
                                    });
                                }
                                // The dialog opens on whichever activity is on top when the
                                // response arrives, not when the check started.
                                builder.executeMission(mRootView.getTopActivity());
                            } else if (showMsgIfLatest) {
                                // Reached only when showMsgIfLatest is true, so a silent startup
                                // check shows nothing when no update is found.
                                ToastUtils.showShort("已是最新版本！");
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the presenter stops holding them; checkVersion,
        // getHomeData and getDoctorInfo all read application and must not run afterwards.
        this.errorHandler = null;
        this.appManager = null;
        this.application = null;
    }

    /**
     * Each call builds a new PermissionCallback carrying showMsgIfLatest, so the flag survives a
     * retry from the denial dialog and reaches checkVersion on success.
     */
    public void requestPermissions(boolean showMsgIfLatest) {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(mRootView.getTopActivity());
        }
        com.jess.arms.utils.PermissionUtil.requestPermission(new PermissionCallback(this, showMsgIfLatest), rxPermissions, errorHandler,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    public void checkLoginExpired() {
        // Does nothing when no token is stored, so repeated calls after the session is already
        // cleared have no effect.
        if (!TextUtils.isEmpty(UserPrefs.getUserToken())) {
            // Read before resetUserData so the phone number can still travel in event 10008 to
            // subscribers of "app/mainPage".
            String phone = UserPrefs.getUserPhone();
            UserPrefs.resetUserData();
            ExtraHolder extraHolder = new ExtraHolder(10008);
            extraHolder.payload = phone;
            EventBus.getDefault().post(extraHolder, "app/mainPage");

            // LoginActivity is started before killAll, which is passed LoginActivity.class, so the
            // other screens close while the login screen stays.
            com.jess.arms.utils.ArmsUtils.startActivity(mRootView.getTopActivity(), LoginActivity.class);
            appManager.killAll(LoginActivity.class);
            ToastUtils.showLong("用户登录信息失效，请重新登录！");
        }
    }

    /**
     * Hands the "carousels" list to showBanners and the "menus" list to showMenuIcons. A
     * missing key reaches the view as null. Non-"0" codes are ignored.
     */
    public void getHomeData() {
        // Same threading and lifecycle binding as checkVersion; no loading indicator is shown for
        // this call.
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getSummary()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Map<String, List<String>>>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Map<String, List<String>>> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            mRootView.showBanners(baseResponse.getData().get("carousels"));
                            mRootView.showMenuIcons(baseResponse.getData().get("menus"));
                        }
                    }
                });
    }

    public void getDoctorInfo() {
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(application).repositoryManager().obtainRetrofitService(ApiService.class).getDoctorProfile()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                })
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<Doctor>>(errorHandler) {
                    @Override
                    public void onNext(BaseResponse<Doctor> baseResponse) {
                        if (baseResponse.getCode().equals("0")) {
                            // The whole Doctor object is stored as JSON before event 10005 is
                            // posted, so handlers of "app/mainPage" that read UserPrefs find the
                            // new profile; non-"0" codes change nothing.
                            UserPrefs.setUserInfo(new Gson().toJson(baseResponse.getData()));
                            EventBus.getDefault().post(new ExtraHolder(10005), "app/mainPage");
                        }
                    }
                });
    }

}
