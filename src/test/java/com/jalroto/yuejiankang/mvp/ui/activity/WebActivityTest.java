/*
 * Follows the login screen's agreement links into WebActivity. page starts the activity the app
 * queued and checks the URL its WebView loaded. receiveTitle pushes a title through the WebView's
 * chrome client as a loaded page would, then reads the title bar. The first test clicks every link
 * span in the agreement dialog. The second marks the agreement as read, uses the two links on the
 * screen, and checks that titles are trimmed and that a title equal to the page URL is left out.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.UserPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's links open WebActivity, which loads the given page and shows its title. */
public class WebActivityTest extends AppTestBase {
    /**
     * Base of the agreement pages; each link appends its own page name.
     */
    private static final String PORTAL = "https://portal.example/api/html/";

    /** Starts the WebActivity the app asked for and checks the URL its web view loads. */
    private WebView page(String expectedUrl) {
        WebView webView = startNext(WebActivity.class).findViewById(R.id.webView);
        assertEquals(expectedUrl, shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    /** Delivers a page title as the WebView does, then reads the title bar. */
    private static String receiveTitle(WebView webView, String pageTitle) {
        // The shadow returns the chrome client the activity set, so this runs the app's own title
        // handler.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, pageTitle);
        return ((TextView) webView.getRootView().findViewById(R.id.public_titleBar_id_title_view)).getText().toString();
    }

    @Test
    public void agreementDialogLinksOpenTheirPages() {
        start(LoginActivity.class);
        // The login screen's latest dialog is the agreement dialog, whose body holds the link
        // spans.
        TextView body = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView();
        Spanned text = (Spanned) body.getText();
        List<String> opened = new ArrayList<>();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            // The link's visible text decides which page it must open.
            String name = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // Each click queues a web activity, and page consumes it before the next link is
            // tried.
            link.onClick(body);
            page(PORTAL + ("《用户协议》".equals(name) ? "user-agreement" : "privacy-agreement"));
            opened.add(name);
        }
        assertEquals(Arrays.asList("《用户协议》", "《隐私政策》"), opened);
    }

    @Test
    public void loginLinksLoadPageAndShowItsTitle() {
        UserPrefs.setReadUserAgreement(true);
        LoginActivity login = start(LoginActivity.class);
        login.tvProtocol.performClick();
        WebView protocol = page(PORTAL + "user-agreement");
        // Spaces around the title are trimmed.
        assertEquals("用户协议", receiveTitle(protocol, " 用户协议 "));

        login.findViewById(R.id.tvPrivacy).performClick();
        WebView privacy = page(PORTAL + "privacy-agreement");
        // A title equal to the page's own URL leaves the title bar empty, while a real title
        // afterwards replaces it.
        assertEquals("", receiveTitle(privacy, PORTAL + "privacy-agreement"));
        assertEquals("隐私政策", receiveTitle(privacy, "隐私政策"));
    }
}
