/*
 * Stand-in for AgentWeb 4.0.x (com.just.agentweb.IAgentWebSettings): applies settings to the WebView.
 */
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
