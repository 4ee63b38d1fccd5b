/*
 * Drives the forgot-password screen end to end against the test server. forgetScreen marks the
 * agreement as read, clicks the login screen's forgot link and returns the screen that opens.
 * sendCode and submit fill the fields and click; submit also idles the main looper so the click's
 * work and toasts finish before any assertion. loginCode calls the login API straight through the
 * app's Retrofit service and blocks, so a test can see which password the server now accepts.
 * server.state holds the SMS codes the server issued, and the screen and the assertions both read
 * them.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.os.Looper;
import android.widget.TextView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.http.entity.BaseResponse;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jess.arms.utils.ArmsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password, from the login screen's link: SMS code, then reset. */
public class ForgetPwdActivityTest extends AppTestBase {
    private static final String PHONE = "13800000001";

    private ForgetPwdActivity forgetScreen() {
        // With the flag stored, no agreement dialog covers the login screen, so the click reaches
        // the forgot link.
        UserPrefs.setReadUserAgreement(true);
        start(LoginActivity.class).tvForgetPwd.performClick();
        ForgetPwdActivity forget = startNext(ForgetPwdActivity.class);
        assertEquals("找回密码", ((TextView) forget.findViewById(R.id.public_titleBar_id_title_view)).getText().toString());
        return forget;
    }

    private void toastShows(String text) throws InterruptedException {
        waitFor(() -> text.equals(latestToast()));
    }

    private void sendCode(ForgetPwdActivity forget, String phone) {
        forget.etPhone.setText(phone);
        forget.btnCode.performClick();
        // The button disables itself as soon as the click sends the request, before any reply
        // arrives.
        assertFalse(forget.btnCode.isEnabled());
    }

    private void submit(ForgetPwdActivity forget, String code, String pwd, String confirm) {
        forget.etCode.setText(code);
        forget.etPwdNew.setText(pwd);
        forget.etPwdConfirm.setText(confirm);
        forget.btnNext.performClick();
        idle();
    }

    private String loginCode(String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", PHONE);
        params.put("password", password);
        params.put("client_id", "");
        params.put("platform", 1);
        BaseResponse<?> response = ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(ApiService.class).login(params).blockingFirst();
        // Returns the server's code string; the tests below treat "0" as an accepted login and "1"
        // as a refused one.
        return response.getCode();
    }

    @Test
    public void codeThenResetChangesThePassword() throws Exception {
        ForgetPwdActivity forget = forgetScreen();
        sendCode(forget, PHONE);
        toastShows("获取验证码成功");
        // The button text is the seconds left followed by "s", so stripping the suffix gives the
        // number. For example, "60s" gives 60, and after the looper idles for two seconds the text
        // must read "58s".
        int left = Integer.parseInt(forget.btnCode.getText().toString().replace("s", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals((left - 2) + "s", forget.btnCode.getText().toString());
        // Reads the code the server issued for this phone, which the test then types in as a user
        // would.
        String code = server.state.lastCode(PHONE);
        assertTrue(code, code.matches("\\d{6}"));

        submit(forget, code, "abc123", "abc123");
        waitFor(forget::isFinishing);
        assertEquals("找回密码成功", latestToast());
        assertEquals("0", loginCode("abc123"));
        assertEquals("1", loginCode("654321"));
        // After a successful reset the server has dropped the issued code, so it can't be used a
        // second time.
        assertNull(server.state.lastCode(PHONE));
    }

    @Test
    public void wrongCodeToastsServerMessage() throws Exception {
        ForgetPwdActivity forget = forgetScreen();
        sendCode(forget, PHONE);
        toastShows("获取验证码成功");
        // Chooses a six-digit value that surely differs from the issued code.
        String wrong = server.state.lastCode(PHONE).equals("000000") ? "111111" : "000000";
        submit(forget, wrong, "abc123", "abc123");
        toastShows("验证码错误");
        assertFalse(forget.isFinishing());
        // The old password still logs in, so a rejected code left the account unchanged.
        assertEquals("0", loginCode("654321"));
    }

    @Test
    public void unknownPhoneStopsTheCountdown() throws Exception {
        ForgetPwdActivity forget = forgetScreen();
        sendCode(forget, "13700000000");
        toastShows("该手机号未注册");
        assertTrue(forget.btnCode.isEnabled());
        // When the server refuses, the countdown stops and the button comes back enabled with its
        // retry label.
        assertEquals("重新获取", forget.btnCode.getText().toString());
    }

    @Test
    public void fieldsAreCheckedInOrder() {
        ForgetPwdActivity forget = forgetScreen();
        // With the phone field empty the click only toasts, so, unlike in sendCode, the button
        // stays enabled.
        forget.btnCode.performClick();
        idle();
        assertEquals("请输入手机号", latestToast());
        assertTrue(forget.btnCode.isEnabled());
        forget.etPhone.setText(PHONE);
        // A lone space counts as no code, so the code is trimmed before the emptiness check.
        submit(forget, " ", "", "");
        assertEquals("请输入验证码", latestToast());
        submit(forget, "123456", "", "");
        assertEquals("请输入新密码", latestToast());
        submit(forget, "123456", "abc123", "abc12");
        assertEquals("确认密码与新密码不一致", latestToast());
        assertFalse(forget.isFinishing());
        // Four toasts means one per failed check: no check fired twice and no request reached the
        // server.
        assertEquals(4, ShadowToast.shownToastCount());
    }
}
