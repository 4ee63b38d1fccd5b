/*
 * Stand-in for AgentWeb 4.0.x (com.just.agentweb.IUrlLoader): loads pages into the WebView.
 */
package com.just.agentweb;

public interface IUrlLoader {
    void loadUrl(String url);

    void reload();
}
