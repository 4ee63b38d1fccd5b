/*
 * Runs Application.onCreate twice on the same app. The first run has no session and must recreate
 * the log folder without starting a service. After logIn, the second run must start
 * DemoPushService.
 */
package com.jalroto.yuejiankang.app;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.app.push.DemoPushService;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each start of the Application (its onCreate, run again here as a new process would run it)
 * makes the log folder; a start with a stored token also starts push, whose service is DemoPushService.
 */
public class PushAppLifecycleTest extends AppTestBase {

    @Test
    public void startMakesLogFolderAndWithTokenStartsPush() {
        // no external storage under Robolectric, so the log folder lives under files/
        File log = new File(app.getFilesDir(), "log");
        // delete returns true only for an existing folder, which shows the test setup's start made
        // it; deleting it first proves that the next onCreate makes it again.
        assertTrue(log.delete());
        // Clears any services started during setup, so only those from this onCreate are seen.
        shadowOf(app).clearStartedServices();
        app.onCreate();
        assertTrue(log.isDirectory());
        assertNull(shadowOf(app).getNextStartedService());

        logIn();
        app.onCreate();
        assertEquals(DemoPushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
