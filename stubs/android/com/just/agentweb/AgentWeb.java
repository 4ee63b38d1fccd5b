/*
 * Stand-in for AgentWeb 4.0.x (com.just.agentweb.AgentWeb) over android.webkit.WebView: the builder
 * puts the WebView (or the caller's IWebLayout) into the given parent with a thin progress
 * indicator on top; ready() applies the settings, the DefaultWebClient around the caller's
 * WebViewClient and a chrome client that drives the indicator and passes titles and progress to
 * the caller's WebChromeClient; go() loads the URL. back()/handleKeyEvent() walk the WebView's
 * history; getWebLifeCycle() pauses, resumes and destroys the WebView.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class AgentWeb {
    public enum SecurityType { STRICT_CHECK }

    private final CommonBuilder config;
    private final WebView webView;
    private final ProgressBar indicator;

    private final IUrlLoader urlLoader = new IUrlLoader() {
        @Override
        public void loadUrl(String url) {
            webView.loadUrl(url == null || url.isEmpty() ? "about:blank" : url);
        }

        @Override
        public void reload() {
            webView.reload();
        }
    };

    private final WebLifeCycle webLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        @Override
        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        @Override
        public void onDestroy() {
            webView.resumeTimers();
            webView.stopLoading();
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    };

    private AgentWeb(CommonBuilder config) {
        this.config = config;
        Activity activity = config.activity;
        webView = config.webView != null ? config.webView
                : config.webLayout != null ? config.webLayout.getWebView() : new WebView(activity);
        View content = config.webLayout != null ? config.webLayout.getLayout() : webView;
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        // A plain FrameLayout: unlike AgentWeb's WebParentLayout, it shows no error page of its
        // own when the main frame fails to load, so the WebView's own error page stays.
        FrameLayout webParentLayout = new FrameLayout(activity);
        webParentLayout.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.useDefaultIndicator) {
            // A plain horizontal ProgressBar, where AgentWeb draws its own WebIndicator view; here
            // it simply hides once progress reaches 100.
            indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setVisibility(View.GONE);
            int height = (int) (3 * activity.getResources().getDisplayMetrics().density + 0.5f);
            webParentLayout.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            indicator = null;
        }
        config.parent.addView(webParentLayout, config.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    void ready() {
        IAgentWebSettings settings = config.agentWebSettings != null ? config.agentWebSettings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        if (settings instanceof AbsAgentWebSettings) ((AbsAgentWebSettings) settings).bindAgentWebSupport(this);
        settings.toSetting(webView);
        webView.setWebViewClient(new DefaultWebClient(config.activity, config.webViewClient, config.interceptUnkownUrl));
        WebChromeClient caller = config.webChromeClient != null ? config.webChromeClient : new WebChromeClient();
        // Only progress and title reach the caller's WebChromeClient. Its other callbacks, such as
        // JavaScript dialogs, file choosers, full-screen video and console messages, are never
        // called, unlike AgentWeb, which passes them through to it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                caller.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                caller.onReceivedTitle(view, title);
            }
        });
    }

    AgentWeb go(String url) {
        urlLoader.loadUrl(url);
        return this;
    }

    public IUrlLoader getUrlLoader() {
        return urlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /** Goes one page back in the WebView; false when there is no page to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            CommonBuilder builder = new CommonBuilder(activity);
            builder.parent = parent;
            builder.layoutParams = layoutParams;
            return new IndicatorBuilder(builder);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        public CommonBuilder useDefaultIndicator() {
            builder.useDefaultIndicator = true;
            return builder;
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean useDefaultIndicator;
        private IAgentWebSettings agentWebSettings;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private IWebLayout webLayout;
        private WebView webView;
        private boolean interceptUnkownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings agentWebSettings) {
            this.agentWebSettings = agentWebSettings;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        /** The JavaScript-interface check only matters once interfaces are added; none are, so this changes nothing. */
        public CommonBuilder setSecurityType(SecurityType securityType) {
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        public CommonBuilder setWebView(WebView webView) {
            this.webView = webView;
            return this;
        }

        /** ASK, the only way here, is what DefaultWebClient always does. */
        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            return this;
        }

        /** Swallows links whose scheme no installed app handles. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnkownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}
