/*
 * Stand-in for CheckVersionLib 2.x (com.allenliu.versionchecklib.callback.OnCancelListener): told
 * when the user turns the update down.
 */
package com.allenliu.versionchecklib.callback;

public interface OnCancelListener {
    void onCancel();
}
