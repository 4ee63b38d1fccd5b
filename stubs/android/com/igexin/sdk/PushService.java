/*
 * Plain stand-in for the Getui push SDK (com.igexin.sdk.PushService); it only lets the code run:
 * the SDK's service, which the app subclasses; it binds to nothing and receives no pushes.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
