/*
 * Stand-in for MVPArms (com.jess.arms.base.delegate.AppLifecycles): application lifecycle hooks
 * that a ConfigModule injects; BaseApplication forwards its own calls to them.
 */
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
