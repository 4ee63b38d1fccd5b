/*
 * Checks which statistics calls the home and web screens make, and in what order, through the call
 * log that StatService keeps. callsSince returns only calls recorded after a saved size, so calls
 * from login or earlier screens are not counted.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.jalroto.yuejiankang.AppTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The home page sets up and starts statistics on create; the web page registers its WebView. */
public class StatisticsTest extends AppTestBase {

    private static List<String> callsSince(int from) {
        List<String> calls = StatService.getRecordedCalls();
        return calls.subList(from, calls.size());
    }

    @Test
    public void mainStartsStatisticsAndWebTracksItsPage() {
        logIn();
        int before = StatService.getRecordedCalls().size();
        start(MainActivity.class);
        // The exact list pins the order: the configuration calls come before start.
        assertEquals(Arrays.asList("setDebugOn", "setOn", "setAuthorizedState", "autoTrace", "start"), callsSince(before));

        before = StatService.getRecordedCalls().size();
        start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("domainUrl", server.baseUrl() + "files/page.html"));
        // The web screen records only trackWebView, without a second start.
        assertEquals(Arrays.asList("trackWebView"), callsSince(before));
    }
}
