/*
 * Exercises SettingActivity under Robolectric, starting with the version label, checked against
 * the package manager. The push toggle is checked against PushManager's state. The notification
 * notice shows only while notifications are off and hides again on resume. The hotline and about
 * rows are checked by the intents they start. Logout is reached through the main screen chain, and
 * deleting the account sits behind a confirmation dialog. Logout and logoff are verified on both
 * sides: the local UserPrefs session is emptied, and the test server no longer knows the token or
 * accepts the login.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ToggleButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.igexin.sdk.PushManager;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and push, the hotline, logging out, deleting the account, and the web rows. */
public class SettingActivityTest extends AppTestBase {

    private Intent next() {
        // Removes and returns the oldest activity start not yet read, or null when none is queued,
        // so each intent is checked once.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void showsVersionAndTogglesPush() throws Exception {
        // Push is turned off first so the toggle starts unchecked, whatever state earlier tests
        // left.
        PushManager.getInstance().turnOffPush(app);
        SettingActivity screen = start(SettingActivity.class);
        assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                screen.tvAppversion.getText().toString());
        ToggleButton toggle = screen.findViewById(R.id.tb_important);
        assertFalse(toggle.isChecked());
        // Each click flips both the button and the push state, so two clicks return to off.
        toggle.performClick();
        assertTrue(PushManager.getInstance().isPushTurnedOn(app));
        toggle.performClick();
        assertFalse(PushManager.getInstance().isPushTurnedOn(app));
    }

    @Test
    public void openNoticeShowsOnlyWhileNotificationsAreOff() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are off before the activity is created, so the notice is visible from the
        // start.
        shadowOf(notifications).setNotificationsEnabled(false);
        // The system's settings app, which answers the app-details intent.
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        // Registers a settings activity for this package's app-details intent, so that intent
        // resolves when the notice is clicked.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName())), settings);
        // A controller is used instead of start so the test can later pause, resume and destroy
        // this same activity.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        View notice = controller.get().findViewById(R.id.tvOpenNotice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        Intent opened = next();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + app.getPackageName(), opened.getDataString());
        shadowOf(notifications).setNotificationsEnabled(true);
        // Visibility is rechecked on resume, so a pause and resume after enabling notifications
        // hides the notice.
        controller.pause().resume();
        assertEquals(View.GONE, notice.getVisibility());
        // The activity is torn down explicitly because the controller was built here.
        controller.pause().stop().destroy();
    }

    @Test
    public void hotlineRowDialsServiceNumber() {
        start(SettingActivity.class).findViewById(R.id.layTel400).performClick();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void aboutRowOpensWebPage() {
        start(SettingActivity.class).findViewById(R.id.layAboutUs).performClick();
        Intent web = next();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app.example/api/html/about-us", web.getStringExtra("domainUrl"));
    }

    @Test
    public void logoutFromMineDropsSessionAndOpensLogin() throws Exception {
        logIn();
        String token = UserPrefs.getUserToken();
        MainActivity main = start(MainActivity.class);
        // Logout is reached through Main, then Mine, then Settings, so the check below can see
        // both screens beneath Settings finish as well.
        main.findViewById(R.id.layGRZX).performClick();
        MineActivity mine = startNext(MineActivity.class);
        mine.findViewById(R.id.laySeeting).performClick();
        SettingActivity setting = startNext(SettingActivity.class);
        setting.findViewById(R.id.layLogout).performClick();
        // The finish comes asynchronously, so the test waits for it before reading the started
        // intent.
        waitFor(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(main.isFinishing() && mine.isFinishing());
        // The server no longer maps the old token to a doctor, and the local token and user info
        // are reset to empty strings.
        assertNull(server.state.doctorIdForToken(token));
        assertEquals("", UserPrefs.getUserToken());
        assertEquals("", UserPrefs.getUserInfo());
    }

    @Test
    public void logoffAsksThenRemovesAccount() throws Exception {
        logIn();
        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.layLogoff).performClick();
        // The latest dialog is the confirmation opened by the logoff row.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("重要提醒", dialog.getTitleView().getText().toString());
        // Cancelling must neither start an activity nor delete the account on the server.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertNull(next());
        assertNotNull(server.state.doctor("13800000000"));

        // Runs pending main-thread work so the dismissed dialog is gone before the row is clicked
        // again.
        idle();
        setting.findViewById(R.id.layLogoff).performClick();
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定注销", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(setting::isFinishing);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("", UserPrefs.getUserToken());
        Map<String, Object> login = new HashMap<>();
        login.put("username", "13800000000");
        login.put("password", "123456");
        // The deleted account can no longer log in. The login API, called directly through the
        // app's Retrofit service and blocking on its first reply, answers with a code other than
        // 0.
        assertFalse("0".equals(ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(ApiService.class).login(login).blockingFirst().getCode()));
    }
}
