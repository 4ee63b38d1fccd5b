/*
 * Shows a web page whose address comes in the launching intent, inside an AgentWeb view placed in
 * layContainer. initData reads the extras, builds a WebViewLayout whose root is a pull-to-refresh
 * container, configures AgentWeb with the custom settings, web client and chrome client, and loads
 * the address. The chrome client keeps newsTitle and the toolbar title in step. The web client
 * blocks links that contain one fixed scheme. Back, key, pause, resume and destroy events go to
 * AgentWeb first.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.mvp.IView;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IWebLayout;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;
import com.jalroto.yuejiankang.mvp.presenter.WebPresenter;

import timber.log.Timber;

public class WebActivity extends BaseActivity<WebPresenter> implements IView {
    @BindView(R.id.public_toolbar)
    TitleBar publicToolbar;

    @BindView(R.id.layContainer)
    LinearLayout layContainer;



    /**
     * Created in initData only when a non-empty url is present; onBackPressed, onKeyDown, onPause
     * and onResume dereference it.
     */
    private AgentWeb agentWeb;
    String url;
    /**
     * Title shown in the toolbar; it starts from the intent extra and, when that is empty, takes
     * the first usable page title.
     */
    String newsTitle;
    private WebViewLayout webLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Logs each page event and stops navigation to any url containing the scheme string below;
     * every other url gets the default handling.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        private void logUrl(WebView view, String url) {
            Timber.tag("gyb").d("addJsToBaiduUrl url>" + url);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
            Timber.tag("gyb").d("onPageCommitVisible");
            logUrl(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Timber.tag("gyb").d("onPageFinished");
            logUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Timber.tag("gyb").d("onPageStarted");
            logUrl(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            Timber.tag("gyb").d("shouldOverrideUrlLoading WebResourceRequest url" + url);
            // Returning true tells the WebView the load is already handled, so such a link neither
            // opens nor replaces the current page.
            if (url.contains("qichacha://")) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        // The older string-based overload applies the same check, so either callback path blocks
        // the scheme.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Timber.tag("gyb").d("shouldOverrideUrlLoading url" + url);
            if (url.contains("qichacha://")) {

                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A non-empty newsTitle always wins. Otherwise the page title is used trimmed, or ""
            // if it is blank or starts with http. Example: newsTitle "" and page title " Lab
            // Report " gives "Lab Report"; a title starting with http gives "".
            title = TextUtils.isEmpty(newsTitle) ? !TextUtils.isEmpty(title) ? (!title.startsWith("http") ? title : "").trim() : "" : newsTitle;
            publicToolbar.setTitle(title);
            // Once newsTitle is filled it sticks, so later pages cannot change the toolbar title.
            if (TextUtils.isEmpty(newsTitle) && !TextUtils.isEmpty(title)) { //如果newsTitle为空需要将title赋值v给newsTitle
                newsTitle = title;
            }
        }
    };


    @Override
    public int initView(Bundle bundle) {
        return R.layout.activity_web;
    }

    /**
     * Settings object given to AgentWeb; bindAgentWebSupport stays empty and toSetting does all of
     * the configuration.
     */
    private IAgentWebSettings getAgentWebSettings(){
        return new AbsAgentWebSettings() {

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }

            @Override
            public IAgentWebSettings toSetting(WebView view) {

                // The base settings run first, so each line below overrides the default it set.
                super.toSetting(view);
                view.setOverScrollMode(WebView.OVER_SCROLL_NEVER);//设置覆盖模式

                WebSettings ws = view.getSettings();
                ws.setNeedInitialFocus(false);
                // 获得原来默认的User Agent：
                String oldUA = ws.getUserAgentString();
                // 追加我们自定义的User Agent
                ws.setUserAgentString(oldUA.concat("yjk"));

                //自适应屏幕
                view.getSettings().setUseWideViewPort(true);
                view.getSettings().setLoadWithOverviewMode(true);

                //设置可以支持缩放
                view.getSettings().setDisplayZoomControls(false);//设置是否显示缩放按钮
                view.getSettings().setBuiltInZoomControls(true);//设置内置的缩放控件
                view.getSettings().setSupportZoom(true);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int densityDpi = dm.densityDpi;
                // Maps screen density to a default zoom: 240 dpi gives FAR, 160 MEDIUM, 120 CLOSE,
                // 320 or the TV density FAR, and any other value, such as 480, MEDIUM.
                WebSettings.ZoomDensity zoomDensity = densityDpi==DisplayMetrics.DENSITY_HIGH
                        ? WebSettings.ZoomDensity.FAR   //240
                        :densityDpi == DisplayMetrics.DENSITY_MEDIUM
                        ?WebSettings.ZoomDensity.MEDIUM //160
                        :densityDpi== DisplayMetrics.DENSITY_LOW
                        ?WebSettings.ZoomDensity.CLOSE //120
                        :densityDpi==DisplayMetrics.DENSITY_XHIGH||densityDpi==DisplayMetrics.DENSITY_TV
                        ?WebSettings.ZoomDensity.FAR //320, 213
                        :WebSettings.ZoomDensity.MEDIUM;//default
                view.getSettings().setDefaultZoom(zoomDensity);

                view.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

                // Every load bypasses the cache and goes to the network, pull-to-refresh reloads
                // included.
                view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                return this;
            }

        };
    }

    /**
     * IWebLayout given to AgentWeb: the inflated layout_web_view root wraps the page, and
     * getWebView returns the WebView found inside that root.
     */
    class WebViewLayout implements IWebLayout{

        private ViewGroup layout;
        private WebView webView = null;
        public WebViewLayout(Activity context) {
            // Inflated without a parent. initData casts this root to SwipeRefreshLayout, so the
            // layout's root element must be one.
            this.layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_web_view, null);
            webView = layout.findViewById(R.id.webView);
        }

        @Override
        public ViewGroup getLayout() {
            return layout;
        }

        @Override
        public WebView getWebView() {
            return this.webView;
        }
    }

    @Override
    public void setupActivityComponent(com.jess.arms.di.component.AppComponent appComponent) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(String message) {
        // A null message fails here, before any snackbar is shown.
        Preconditions.checkNotNull(message);
        com.jess.arms.utils.ArmsUtils.snackbarText(message);

    }

    @Override
    public void launchActivity(Intent intent) {
        Preconditions.checkNotNull(intent);
        com.jess.arms.utils.ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void initData( Bundle savedInstanceState) {
        // An absent or empty domainUrl closes the screen before any web view or AgentWeb is built.
        url = getIntent().getStringExtra("domainUrl");
        newsTitle =  getIntent().getStringExtra("newsTitle");
        if (android.text.TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // A missing title becomes "" so the chrome client can fill it from the page title.
        if (android.text.TextUtils.isEmpty(newsTitle)) {
            newsTitle = "";
        }
        setTitle(newsTitle);

        webLayout = new WebViewLayout(this);

        // Hands the WebView and chrome client to StatService for tracking before AgentWeb is built
        // on the same objects.
        StatService.trackWebView(this, webLayout.getWebView(), webChromeClient);
        // setWebLayout and setWebView share one WebView, so the page shows inside the refresh layout.
        agentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(layContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                .useDefaultIndicator()// 使用默认进度条
                .setAgentWebWebSettings(getAgentWebSettings())
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(webLayout)
                .setWebView(webLayout.getWebView())
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)// 打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url); //WebView载入该url地址的页面并显示。

         // This cast throws ClassCastException unless layout_web_view's root is a
         // SwipeRefreshLayout.
         swipeRefreshLayout = (SwipeRefreshLayout)webLayout.getLayout();
         swipeRefreshLayout.setEnabled(true);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the current page and then hides the spinner a fixed 1500 ms later,
                // whether or not the reload has finished.
                agentWeb.getUrlLoader().reload();

                swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                },1500);
            }
        });

    }

    @Override
    public void onBackPressed() {
        // back() returns true when AgentWeb handled the press, for example by going back in page
        // history; only otherwise does the activity handle back.
        if (agentWeb.back()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // agentWeb is not created when the activity finishes early without a url
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events reach AgentWeb first; a handled event is consumed and never reaches the
        // activity.
        if (agentWeb.handleKeyEvent(keyCode, event)) {//拦截返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own onPause and resumed before its own
        // onResume.
        agentWeb.getWebLifeCycle().onPause(); //暂停WebView
        super.onPause();

    }

    @Override
    protected void onResume() {
        agentWeb.getWebLifeCycle().onResume();//恢复WebView继续使用
        super.onResume();
    }
}
