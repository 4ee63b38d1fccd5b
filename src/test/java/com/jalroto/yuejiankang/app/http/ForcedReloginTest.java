/*
 * Checks the session-expiry path end to end: once the server drops all tokens, the next request
 * gets code "401". The app must then open LoginActivity, clear UserPrefs and finish every open
 * screen. The second test also shows that a failed connection is a different case, which only
 * shows a network toast and keeps the session. It further shows that two "401" answers still open
 * Login only once.
 */
package com.jalroto.yuejiankang.app.http;

import android.content.Intent;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.ui.activity.LoginActivity;
import com.jalroto.yuejiankang.mvp.ui.activity.MainActivity;
import com.jalroto.yuejiankang.mvp.ui.activity.MineActivity;
import com.jalroto.yuejiankang.mvp.ui.activity.SettingActivity;

import java.net.ServerSocket;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.Test;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A reply with code "401" ends the session: Login opens, the user data goes, the other screens close. */
public class ForcedReloginTest extends AppTestBase {

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Polls until the app starts an activity and keeps the intent in an array slot, because
        // getNextStartedActivity consumes it and a lambda cannot assign a local variable.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void tokenDroppedOnServerSendsUserToLogin() throws Exception {
        logIn();
        // Granted up front so MainActivity asks for no permissions, and the started activities are
        // real screens rather than a permission request.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        MainActivity main = start(MainActivity.class);
        Thread.sleep(510); // the home tiles share one 500 ms click throttle
        main.findViewById(R.id.layGRZX).performClick();
        idle();
        MineActivity mine = startNext(MineActivity.class);
        mine.findViewById(R.id.laySeeting).performClick();
        idle();
        SettingActivity setting = startNext(SettingActivity.class);

        // From here on, every request that carries the stored token is answered with "401".
        server.state.dropAllTokens();
        setting.findViewById(R.id.layCheckUpdate).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("", UserPrefs.getUserToken());
        assertEquals("", UserPrefs.getUserInfo());
        assertTrue(main.isFinishing() && mine.isFinishing() && setting.isFinishing());
        assertEquals("用户登录信息失效，请重新登录！", latestToast());
    }

    @Test
    public void networkErrorKeepsSessionAndTwo401RepliesOpenLoginOnce() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        String token = UserPrefs.getUserToken();
        int closedPort;
        // Binding port 0 and then closing the socket leaves a port nothing listens on, so a
        // connection to it is refused and produces a network error rather than an answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Swaps only the port: a base ending in ":8080/" ends in the closed port and "/" instead,
        // and the regex requires the URL to end in a port followed by a slash.
        RetrofitUrlManager.getInstance().setGlobalDomain(server.baseUrl().replaceFirst(":\\d+/$", ":" + closedPort + "/"));
        MainActivity offline = start(MainActivity.class);
        waitFor(() -> "网络不可用，请您稍后重试".equals(latestToast()));
        // No Login is started, because a failed connection must not end the session.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(token, UserPrefs.getUserToken());
        assertFalse(offline.isFinishing());

        RetrofitUrlManager.getInstance().setGlobalDomain(server.baseUrl());
        server.state.dropAllTokens();
        start(MainActivity.class); // profile and summary both answer "401"
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Waits past the time the second "401" needs to be handled, then checks that no second
        // Login was started.
        Thread.sleep(300);
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The screen left open from the offline part is closed as well, since expiry finishes
        // every screen.
        assertTrue(offline.isFinishing());
    }
}
