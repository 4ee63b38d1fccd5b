/*
 * Stand-in for AgentWeb 4.0.x (com.just.agentweb.WebLifeCycle): passes the activity's life to the WebView.
 */
package com.just.agentweb;

public interface WebLifeCycle {
    void onResume();

    void onPause();

    void onDestroy();
}
