/*
 * Stand-in for AgentWeb 4.0.x (com.just.agentweb.IWebLayout): a caller-made layout holding the WebView.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout<T extends WebView, V extends ViewGroup> {
    V getLayout();

    T getWebView();
}
