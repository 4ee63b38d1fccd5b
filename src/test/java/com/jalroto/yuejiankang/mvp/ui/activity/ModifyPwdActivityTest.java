/*
 * Drives the 修改密码 screen the way a user reaches it, from the settings screen, and checks its
 * results against the fake server's stored password. Four cases are covered: a change that
 * succeeds, input rejected on the device before any request, the eye icon's effect on the three
 * fields, and the server refusing a wrong old password. Every test starts with the seeded password
 * "123456".
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Changing the password from Setting → 修改密码. */
public class ModifyPwdActivityTest extends AppTestBase {

    /**
     * Logs in first because the settings screen and the password request both need a session.
     */
    private ModifyPwdActivity open() {
        logIn();
        start(SettingActivity.class).findViewById(R.id.layModifyPwd).performClick();
        return startNext(ModifyPwdActivity.class);
    }

    /**
     * Fills all three fields every time, so each call is a full new attempt and earlier text never
     * leaks into it.
     */
    private void submit(ModifyPwdActivity screen, String old, String pwd, String confirm) {
        idle(); // lets ButterKnife take the next click
        ((EditText) screen.findViewById(R.id.etPwdOld)).setText(old);
        ((EditText) screen.findViewById(R.id.etPwdNew)).setText(pwd);
        ((EditText) screen.findViewById(R.id.etPwdConfirm)).setText(confirm);
        screen.findViewById(R.id.btnNext).performClick();
    }

    /**
     * Reads the password straight from the fake server's doctor record, so the tests check what
     * was stored rather than what the screen shows.
     */
    private String serverPassword() {
        return server.state.doctor("13800000000").get("password").getAsString();
    }

    @Test
    public void changesPasswordOnServer() throws Exception {
        ModifyPwdActivity screen = open();
        // The new password has spaces around it but the confirmation does not. The attempt still
        // succeeds, which shows the input is trimmed before the two are compared and before it is
        // sent.
        submit(screen, "123456", " abc789 ", "abc789");
        waitFor(screen::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals("abc789", serverPassword());
        // Logging in with the new password proves the server accepts it, not just that it was
        // stored.
        logIn("13800000000", "abc789");
    }

    @Test
    public void inputChecksStopTheRequest() {
        ModifyPwdActivity screen = open();
        // An old password made only of spaces counts as empty.
        submit(screen, "   ", "abc789", "abc789");
        assertEquals("请输入旧密码", latestToast());
        submit(screen, "123456", "", "abc789");
        assertEquals("请输入新密码", latestToast());
        submit(screen, "123456", "abc789", "abc788");
        assertEquals("确认密码与新密码不一致", latestToast());
        // Refused on the screen, not by the server: no request, so no loading dialog.
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("123456", serverPassword());
    }

    @Test
    public void eyeTogglesOnlyTheNewPassword() {
        ModifyPwdActivity screen = open();
        EditText old = screen.findViewById(R.id.etPwdOld);
        EditText pwd = screen.findViewById(R.id.etPwdNew);
        EditText confirm = screen.findViewById(R.id.etPwdConfirm);
        screen.findViewById(R.id.ivShowPwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertTrue(old.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(confirm.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Lets the click throttle reset before the second tap, otherwise that tap would be
        // ignored.
        idle();
        screen.findViewById(R.id.ivShowPwd).performClick();
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void wrongOldPasswordShowsServerMessageAndClearsFields() throws Exception {
        ModifyPwdActivity screen = open();
        EditText old = screen.findViewById(R.id.etPwdOld);
        submit(screen, "000000", "abc789", "abc789");
        // The fields being cleared is the sign that the error response was handled, so the test
        // waits on that.
        waitFor(() -> old.getText().length() == 0);
        assertEquals("旧密码错误", latestToast());
        assertEquals("", ((EditText) screen.findViewById(R.id.etPwdNew)).getText().toString());
        assertEquals("", ((EditText) screen.findViewById(R.id.etPwdConfirm)).getText().toString());
        assertFalse(screen.isFinishing());
        assertEquals("123456", serverPassword());
    }
}
