package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.app.session.UserPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the splash sends a user without a token to Login, one with a token to Main. */
public class SplashActivityTest extends AppTestBase {

    private Intent redirect(SplashActivity splash) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void withoutTokenOpensLogin() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), redirect(splash).getComponent().getClassName());
    }

    @Test
    public void withTokenOpensMain() throws Exception {
        logIn();
        SplashActivity splash = start(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), redirect(splash).getComponent().getClassName());
        assertTrue(com.baidu.mobstat.StatService.getRecordedCalls().contains("start"));
    }
}
