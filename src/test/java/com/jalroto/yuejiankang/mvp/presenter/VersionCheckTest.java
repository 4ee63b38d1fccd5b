/*
 * Drives MainActivity's startup version check against the server's version record, which each test
 * edits through server.state.version before opening the screen. With permissions granted, the
 * check runs at once. The third test leaves them denied, answers the permission screen itself, and
 * the check follows only the grant. Dialogs are found through ShadowDialog and their buttons
 * clicked directly, and the downloaded package is checked by reading its manifest.
 */
package com.jalroto.yuejiankang.mvp.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.ui.activity.MainActivity;
import com.jalroto.yuejiankang.mvp.ui.activity.SettingActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After the permissions, app/upgrade decides between the update dialog and "已是最新版本！". */
public class VersionCheckTest extends AppTestBase {
    private AlertDialog dialogAfter(Dialog previous) throws InterruptedException {
        // Compares by identity with previous: with null, the first showing dialog matches, and
        // with an earlier dialog only a later one does, which lets a test skip a dialog it has
        // already dismissed.
        waitFor(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Answers the system's permission screen that the app opened last. */
    private void answerPermissionRequest(MainActivity main, int result) {
        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS,
        // and reading it here also consumes it.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, result);
        // The answer goes back as the activity result for that request, the way the system returns
        // a permission answer.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    @Test
    public void newerVersionShowsDialogAndDownloadsPackage() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // 1.0.1 counts as newer and yields an update dialog whose title adds a V prefix, while 1.0
        // counts as current, as the third test shows.
        server.state.version.addProperty("version_no", "1.0.1");
        MainActivity main = start(MainActivity.class);
        AlertDialog update = dialogAfter(null);
        assertEquals("更新最新版本V1.0.1", shadowOf(update).getTitle().toString());
        assertEquals(server.state.version.get("version_remark").getAsString(), shadowOf(update).getMessage().toString());
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Taken right after the click, so this is the download progress dialog, and the download
        // is over once it hides.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() == progress); // no "下载失败" dialog
        // The package is saved in the cache under AllenVersionPath, named after the app's package;
        // opening it as a zip and finding Version-Name 1.0.1 in its manifest shows the served file
        // arrived whole.
        File apk = new File(main.getCacheDir(), "AllenVersionPath/" + main.getPackageName() + ".apk");
        try (ZipFile zip = new ZipFile(apk); InputStream in = zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF"))) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Version-Name: 1.0.1"));
        }
        assertFalse(main.isFinishing());
    }

    @Test
    public void declinedUpdateFinishesHomeOnlyWhenForced() throws Exception {
        logIn();
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        // 1.1 is also newer, and without is_force the update is optional.
        server.state.version.addProperty("version_no", "1.1");
        MainActivity optional = start(MainActivity.class);
        AlertDialog first = dialogAfter(null);
        first.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining an optional update leaves the home screen open.
        assertFalse(optional.isFinishing());

        // is_force 1 makes the next check forced: its dialog cannot be cancelled, and declining it
        // finishes the home screen.
        server.state.version.addProperty("is_force", 1);
        MainActivity forced = start(MainActivity.class);
        // Passing first skips the dialog dismissed during the optional run.
        AlertDialog second = dialogAfter(first);
        assertFalse(shadowOf(second).isCancelable());
        second.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(forced.isFinishing());
    }

    @Test
    public void deniedPermissionsAskAgainAndSettingCheckSaysLatest() throws Exception {
        logIn();
        // Both permissions stay ungranted here, with the rationale flag set, so opening the home
        // screen sends a permission request instead of checking the version at once.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(READ_PHONE_STATE, true);
        server.state.version.addProperty("version_no", "1.0.1");
        MainActivity main = start(MainActivity.class);
        answerPermissionRequest(main, PackageManager.PERMISSION_DENIED);
        AlertDialog denied = dialogAfter(null);
        assertEquals("请允许开启定位、本地存储、手机状态权限，才能正常使用app", shadowOf(denied).getMessage().toString());
        denied.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 去开启
        idle();
        // Granted in the package manager as well as in the answer, so any later permission check
        // by the app sees them too.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_PHONE_STATE);
        answerPermissionRequest(main, PackageManager.PERMISSION_GRANTED);
        // Passing denied skips the permission dialog, so the update dialog offered after the grant
        // is the one returned.
        AlertDialog update = dialogAfter(denied);
        assertEquals("更新最新版本V1.0.1", shadowOf(update).getTitle().toString());
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // With 1.0 served, the manual check from SettingActivity answers with the latest-version
        // toast instead of a dialog.
        server.state.version.addProperty("version_no", "1.0");
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.layCheckUpdate).performClick();
        waitFor(() -> "已是最新版本！".equals(latestToast()));
    }
}
