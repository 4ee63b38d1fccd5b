/*
 * Stand-in for AgentWeb 4.0.x (com.just.agentweb.DefaultWebClient): the WebViewClient AgentWeb sets.
 * http(s) links go to the caller's client; tel/sms/mailto/geo links open their app; other schemes
 * that an installed app handles open it after asking (OpenOtherPageWays.ASK); unknown schemes are
 * swallowed when interceptUnkownUrl() was asked for. Page callbacks are passed on to the caller's
 * client.
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;
import java.util.function.BooleanSupplier;

public class DefaultWebClient extends WebViewClient {
    public enum OpenOtherPageWays { ASK }

    private final Activity activity;
    private final WebViewClient delegate;
    private final boolean interceptUnkownUrl;

    DefaultWebClient(Activity activity, WebViewClient delegate, boolean interceptUnkownUrl) {
        this.activity = activity;
        this.delegate = delegate == null ? new WebViewClient() : delegate;
        this.interceptUnkownUrl = interceptUnkownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return handle(request.getUrl().toString(), () -> delegate.shouldOverrideUrlLoading(view, request));
    }

    @Override
    @SuppressWarnings("deprecation")
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handle(url, () -> delegate.shouldOverrideUrlLoading(view, url));
    }

    private boolean handle(String url, BooleanSupplier callerAnswer) {
        if (url.startsWith("http://") || url.startsWith("https://")) return callerAnswer.getAsBoolean();
        if (url.startsWith(WebView.SCHEME_TEL) || url.startsWith("sms:") || url.startsWith(WebView.SCHEME_MAILTO) || url.startsWith(WebView.SCHEME_GEO)) {
            start(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        Intent intent;
        try {
            intent = url.startsWith("intent://") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME) : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            intent = null;
        }
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            openOtherPage(intent);
            return true;
        }
        return interceptUnkownUrl || callerAnswer.getAsBoolean();
    }

    private void openOtherPage(Intent intent) {
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您需要离开" + appName + "前往其他应用吗？")
                .setPositiveButton("离开", (dialog, which) -> start(intent))
                .setNegativeButton("取消", null)
                .show();
    }

    private void start(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app takes it: the link does nothing.
        }
    }

    /**
     * Only these three page callbacks reach the caller's client. The rest, such as load errors,
     * SSL errors and request interception, get WebViewClient's default behaviour, while AgentWeb
     * passes them on to the caller.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        delegate.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        delegate.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        delegate.onPageFinished(view, url);
    }
}
