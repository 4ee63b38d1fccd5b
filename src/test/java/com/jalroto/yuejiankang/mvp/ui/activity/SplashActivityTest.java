/*
 * Checks SplashActivity's timed redirect by replacing RxJava's computation scheduler with a
 * TestScheduler, so the delay runs on virtual time and its exact moment can be tested. redirect
 * starts the splash and presses back, then advances the clock in two steps. At 599 ms nothing has
 * happened; at 600 ms the splash finishes and the next activity is queued. resetClock removes the
 * scheduler hook after each test.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;

import com.baidu.mobstat.StatService;
import com.jalroto.yuejiankang.AppTestBase;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash sends a user without a token to Login, one with a token to Main, after 600 ms. */
public class SplashActivityTest extends AppTestBase {
    private final TestScheduler clock = new TestScheduler();

    private Intent redirect() {
        // The hook must be set before start, because the scheduler is looked up when the timer is
        // created.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        SplashActivity splash = start(SplashActivity.class);
        // Back is pressed during the wait to show that it neither finishes the splash early nor
        // cancels the redirect.
        splash.onBackPressed();
        clock.advanceTimeBy(599, TimeUnit.MILLISECONDS);
        // Runs any main-thread work that the timer posted.
        idle();
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        idle();
        assertTrue(splash.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @After
    public void resetClock() {
        RxJavaPlugins.reset();
    }

    @Test
    public void withoutTokenOpensLogin() {
        assertEquals(LoginActivity.class.getName(), redirect().getComponent().getClassName());
    }

    @Test
    public void withTokenOpensMain() {
        logIn();
        // Calls recorded before this point are skipped so only those made by this splash are
        // counted.
        int recorded = StatService.getRecordedCalls().size();
        assertEquals(MainActivity.class.getName(), redirect().getComponent().getClassName());
        // statistics start only for a logged-in user
        assertTrue(StatService.getRecordedCalls().subList(recorded, StatService.getRecordedCalls().size()).contains("start"));
    }
}
