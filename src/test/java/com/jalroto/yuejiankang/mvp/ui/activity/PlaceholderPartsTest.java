/*
 * Checks that ProductDbActivity and SelectGoodsActivity are exported, open from an explicit intent
 * and show the TitleBar toolbar. It also checks that DemoService is exported, that starting it
 * records an intent, and that it can be created and started from that intent.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ServiceInfo;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.service.DemoService;
import com.jalroto.yuejiankang.app.view.titlebar.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ProductDb and SelectGoods open with their layouts, DemoService starts, each from an explicit intent. */
public class PlaceholderPartsTest extends AppTestBase {

    private Intent explicit(Class<?> type) {
        // Names the component by package and class, the way another app would have to address it.
        return new Intent().setClassName(app.getPackageName(), type.getName());
    }

    @Test
    public void screensOpenAndServiceStarts() throws Exception {
        for (Class<? extends Activity> type : List.of(ProductDbActivity.class, SelectGoodsActivity.class)) {
            ActivityInfo info = app.getPackageManager().getActivityInfo(explicit(type).getComponent(), 0);
            assertTrue(type.getName(), info.exported);
            Activity screen = start(type, explicit(type));
            assertTrue(type.getName(), screen.findViewById(R.id.public_toolbar) instanceof TitleBar);
        }

        ServiceInfo service = app.getPackageManager().getServiceInfo(explicit(DemoService.class).getComponent(), 0);
        assertTrue(service.exported);
        // Robolectric only records startService. The test reads the recorded intent and builds the
        // service from it, then runs create and startCommand with flags 0 and startId 1.
        app.startService(explicit(DemoService.class));
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DemoService.class, started).create().startCommand(0, 1);
    }
}
