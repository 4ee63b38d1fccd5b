/*
 * The base class for the app's Robolectric tests. Before each test it starts a DoctorApiServer,
 * points every Retrofit domain at it through RetrofitUrlManager, and hands utilcode this test's
 * Application with empty preferences. Tests then log in with logIn, open screens with start or
 * startNext, and move asynchronous work forward with idle and waitFor. Every controller that start
 * builds is recorded, and after the test the controllers are torn down newest first before the
 * server stops.
 */
package com.jalroto.yuejiankang;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.LoginInfo;
import com.jalroto.yuejiankang.stub.DoctorApiServer;
import com.jess.arms.utils.ArmsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the start does: the real Application under Robolectric, pointed at a fresh
 * doctor-API stand-in server (or at the api.url system property, when set).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected DoctorApiServer server;
    protected Application app;
    /**
     * Holds every activity controller that start built, in the order they were started, so
     * stopServer can close them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = DoctorApiServer.start(0);
        // The global domain is shared state: a set api.url property wins over the local server,
        // and a test that changes the domain must set it back, as ForcedReloginTest does.
        RetrofitUrlManager.getInstance().setGlobalDomain(System.getProperty("api.url", server.baseUrl()));
        app = RuntimeEnvironment.getApplication();
        // utilcode keeps the first test's Application (on a device its manifest provider hands it over): give it this one
        com.blankj.utilcode.util.Utils.init(app);
        // utilcode caches its SPUtils (UserPrefs') statically across tests: start each test from empty preferences
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
    }

    @After
    public void stopServer() {
        idle(); // runs ButterKnife's pending re-enable of clicks, which a looper reset would drop for the next test
        // Reversed so a screen opened from another is destroyed before the one beneath it, the way
        // a back stack unwinds.
        Collections.reverse(controllers);
        for (ActivityController<?> controller : controllers) {
            // Screens the test already destroyed are skipped; only live ones go through pause,
            // stop and destroy.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        server.stop();
    }

    /** Logs in against the server and stores the session as LoginPresenter does. */
    protected void logIn(String phone, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", phone);
        params.put("password", password);
        params.put("client_id", "");
        params.put("platform", 1);
        // Uses the app's own Retrofit service from the Application component, so the login passes
        // through the same converter as the screens, and blockingFirst waits on the test thread
        // for the answer.
        BaseResponse<LoginInfo> response = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(ApiService.class).login(params).blockingFirst();
        // Fails the test with the server's msg whenever the code is not "0", so a broken login
        // shows its reason.
        assertTrue(response.getMsg(), "0".equals(response.getCode()));
        // The token and the profile, written as Gson JSON, go into UserPrefs, where the screens
        // read the session.
        UserPrefs.setUserToken(response.getData().getApi_token());
        UserPrefs.setUserInfo(new Gson().toJson(response.getData().getProfile()));
    }

    protected void logIn() {
        // The default account; logIn asserts that the server accepts it, and other tests expect
        // its phone number in the profile.
        logIn("13800000000", "123456");
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible; idle then runs the work those
        // steps posted to the main looper.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        // An explicit intent for the class with no extras.
        return start(type, new Intent(app, type));
    }

    /** Starts the activity that the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T startNext(Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        // On a mismatch, the failure message names the class that was actually started.
        assertTrue(next.getComponent().getClassName(), expected.getName().equals(next.getComponent().getClassName()));
        return start(expected, next);
    }

    /** Text of the latest toast: utilcode's ToastUtils shows an android Toast whose own view holds it. */
    protected static String latestToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        // Returns null when no toast has been shown in this test.
        return toast == null ? null : ((android.widget.TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The image view shows a bitmap loaded through the image loader, not one of the app's own pictures. */
    protected static boolean showsLoadedPicture(android.widget.ImageView view) {
        // getCreatedFromResId returns -1 for a drawable not made from a resource, so a bitmap from
        // the app's own drawables does not count.
        return view.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
    }

    protected void idle() {
        // Runs the tasks already due on the main looper; delayed ones wait, which is why some
        // tests sleep before idling.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the requests run until the condition holds (at most 10 s). */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of idle plus a 20 ms sleep give the 10 s limit; the sleep lets request
        // threads finish and post their results to the looper.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when all 500 checks have failed.
        throw new AssertionError("condition not reached");
    }
}
