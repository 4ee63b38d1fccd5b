/*
 * Calls ApiService directly, with no screen, to pin down the three outcomes of the envelope. A
 * valid token yields the profile, and a wrong password yields code "1" with its msg and null data.
 * After the tokens are dropped, the call fails with a ResultException whose code is "401". That
 * error is passed to the app's RxErrorHandler while the test listens on the EventBus tag
 * app/mainPage to see the code that gets posted.
 */
package com.jalroto.yuejiankang.app.http;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;
import com.jess.arms.utils.ArmsUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The envelope rule every request rests on, through the converter GlobalConfiguration gives Retrofit:
 * "0" gives typed data, "401" fails with ResultException (handled without a toast: the main page is
 * told), any other code gives a plain response carrying msg.
 */
public class JsonResponseConverterTest extends AppTestBase {
    /**
     * A CopyOnWriteArrayList, so adding from the subscriber and reading in waitFor's condition
     * need no locking.
     */
    private final List<Integer> mainPageCodes = new CopyOnWriteArrayList<>();

    @Subscriber(tag = "app/mainPage")
    private void onMainPage(ExtraHolder holder) {
        // Only the holder's code is kept, since the test checks that it contains 10007.
        mainPageCodes.add(holder.code);
    }

    @Test
    public void codeDecidesBetweenDataResultExceptionAndPlainResponse() throws Exception {
        ApiService api = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager().obtainRetrofitService(ApiService.class);
        logIn();
        BaseResponse<Doctor> profile = api.getDoctorProfile().blockingFirst();
        assertEquals("13800000000", profile.getData().getDoctor_phone());

        Map<String, Object> wrong = new HashMap<>();
        wrong.put("username", "13800000000");
        wrong.put("password", "000000");
        BaseResponse<?> refused = api.login(wrong).blockingFirst();
        assertEquals("1", refused.getCode());
        assertEquals("账号或密码错误", refused.getMsg());
        assertNull(refused.getData());

        server.state.dropAllTokens();
        // test() subscribes without throwing, awaitDone waits up to 10 s, and the first error is
        // taken; the cast fails the test if that error is not a ResultException.
        Throwable error = api.getDoctorProfile().test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
        assertEquals("401", ((ResultException) error).code);
        // Registered only around the handling and unregistered in finally, so a failed wait does
        // not leave this test object on the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            ArmsUtils.obtainAppComponentFromContext(app).rxErrorHandler().handleError(error);
            waitFor(() -> mainPageCodes.contains(10007));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // On the "401" path, the handler posts to the main page instead of showing a toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
