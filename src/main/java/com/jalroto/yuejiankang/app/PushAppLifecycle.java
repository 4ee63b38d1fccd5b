/*
 * Runs start-up work as a framework AppLifecycles delegate. Crash logs are directed to the app's
 * log directory, and the push SDK is started only when a login token is already stored.
 */
package com.jalroto.yuejiankang.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.jess.arms.base.delegate.AppLifecycles;
import com.jalroto.yuejiankang.app.session.AppHelper;
import com.jalroto.yuejiankang.app.session.UserPrefs;

public class PushAppLifecycle implements AppLifecycles {
    @Override
    public void attachBaseContext(Context context) {
    }

    @Override
    public void onCreate(Application application) {
        // Installed before push setup, so crashes during that setup are also written to the log
        // directory.
        com.blankj.utilcode.util.CrashUtils.init(AppHelper.getLogDir(application));

        //个推 sdk 初始化
        if (!TextUtils.isEmpty(UserPrefs.getUserToken()))
            PushManager.getInstance().initialize(application);
    }

    @Override
    public void onTerminate(Application application) {

    }
}
