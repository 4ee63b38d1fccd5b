/*
 * Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib.v2.callback.ForceUpdateListener):
 * set for a forced update; told when the user declines it, so the app can close.
 */
package com.allenliu.versionchecklib.v2.callback;

public interface ForceUpdateListener {
    void onShouldForceUpdate();
}
