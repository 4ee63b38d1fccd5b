/*
 * Tests the home screen. The first test changes the doctor and a menu icon in server.state before
 * start, then waits for the screen to refresh the stored profile and fill three banner URLs built
 * on the server's base URL. It also checks each tile icon by one pixel of the loaded bitmap
 * against the same pixel decoded straight from the served file. The sixth icon points to a file
 * the server doesn't serve, so its Glide request ends incomplete and the error picture shows. The
 * second test clicks each tile and checks the screen it starts and that screen's extras.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.bumptech.glide.request.Request;
import com.google.gson.JsonPrimitive;
import com.jalroto.yuejiankang.app.session.UserPrefs;

import java.io.InputStream;
import java.net.URL;
import java.util.TreeSet;

import org.junit.Test;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page refreshes the profile, fills banner and tile icons, and opens the screens. */
public class MainActivityTest extends AppTestBase {

    private static int pixelOf(ImageView view) {
        // Returns 0 while the view is null or shows no bitmap, so a wait for a matching pixel only
        // ends once the bitmap is there.
        return view != null && view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) : 0;
    }

    private int pixelOf(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Reads the file straight from the test server to get the pixel the icon should show.
            return BitmapFactory.decodeStream(in).getPixel(1, 1);
        }
    }

    @Test
    public void startRefreshesProfileAndFillsBannerAndTileIcons() throws Exception {
        logIn();
        server.state.doctor("13800000000").addProperty("doctor_name", "李明明");
        // Entry 5 is the icon of ivGRZX, which the test checks below as the failed load.
        server.state.app.getAsJsonArray("menus").set(5, new JsonPrimitive("files/img/menu-grzx.gif")); // not served
        MainActivity main = start(MainActivity.class);
        waitFor(() -> UserPrefs.getUserInfo().contains("\"doctor_name\":\"李明明\""));
        waitFor(() -> main.bannerItems.size() == 3);
        for (int i = 0; i < 3; i++) {
            assertEquals(server.baseUrl() + "files/img/banner-" + (i + 1) + ".png", main.bannerItems.get(i).get("imgUrl"));
        }
        // The page shows a picture loaded from its URL, not one of the holder's own pictures.
        waitFor(() -> showsLoadedPicture(main.convenientBanner.findViewById(R.id.ivPost)));
        int[] icons = {R.id.ivJYKD, R.id.ivJYBG, R.id.ivZSBB, R.id.ivBRGL, R.id.ivWDDD};
        for (int i = 0; i < icons.length; i++) {
            // Tile i's icon comes from menus entry i, in the order of the icons array.
            int want = pixelOf(server.baseUrl() + server.state.app.getAsJsonArray("menus").get(i).getAsString());
            ImageView icon = main.findViewById(icons[i]);
            waitFor(() -> pixelOf(icon) == want);
        }
        ImageView failed = main.findViewById(R.id.ivGRZX);
        int glideTag = com.bumptech.glide.R.id.glide_custom_view_target_tag;
        // Waits until Glide has attached a request to the view and that request has stopped
        // running.
        waitFor(() -> failed.getTag(glideTag) instanceof Request && !((Request) failed.getTag(glideTag)).isRunning());
        assertFalse(((Request) failed.getTag(glideTag)).isComplete()); // the load failed: the error picture shows
        assertEquals(R.drawable.public_img_load_error, shadowOf(failed.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tilesAndSearchOpenTheirScreensAndBackMovesTaskToBack() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        MainActivity main = start(MainActivity.class);
        Object[][] tiles = {{R.id.layJYKD, InspectionBillingActivity.class, null}, {R.id.layJYBG, CheckReportActivity.class, null},
                {R.id.layZSBB, CheckReportActivity.class, "isFromZSBB"}, {R.id.layBRGL, PatientManageActivity.class, null},
                {R.id.layWDDD, CheckReportActivity.class, "isFromMinePage"}, {R.id.layGRZX, MineActivity.class, null}};
        for (Object[] tile : tiles) {
            Thread.sleep(510); // the tiles share one 500 ms click throttle
            main.findViewById((int) tile[0]).performClick();
            idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            // The extras are compared as their sorted key set, so a tile with a flag must carry
            // exactly that one key and the other tiles none.
            assertEquals(tile[2] == null ? null : "[" + tile[2] + "]", next.getExtras() == null ? null : new TreeSet<>(next.getExtras().keySet()).toString());
            // That one flag must be set to true.
            assertTrue(tile[2] == null || next.getBooleanExtra((String) tile[2], false));
        }
        main.customSearchView.getSearchEditView().performClick();
        idle();
        assertEquals(SearchProductActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Back moves the task to the back instead of finishing the screen.
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertFalse(main.isFinishing());
        assertNull(latestToast()); // the start's version check stays silent when up to date
    }
}
