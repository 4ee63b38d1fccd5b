/*
 * Stand-in for MVPArms (com.jess.arms.base.BaseService): an unbound Service whose subclasses do
 * their setup in init().
 */
package com.jess.arms.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class BaseService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Unlike MVPArms, no EventBus registration precedes init here.
        init();
    }

    /** Called once, from onCreate. */
    public abstract void init();
}
