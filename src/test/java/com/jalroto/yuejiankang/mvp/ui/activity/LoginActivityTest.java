/*
 * Tests the login screen: the agreement dialog shown on first start, the show-password toggle, and
 * logging in against the test server. The dialog can't be cancelled, and its answer is stored in
 * UserPrefs. loginScreen sets the agreement flag first so the dialog stays away. submit fills both
 * fields, clicks the agree tick when asked, then clicks login, idling after each click so the
 * handlers run before any assertion. A good login stores the token and the doctor JSON in
 * UserPrefs, starts the main screen and finishes; a bad one shows the server's message in a
 * dialog.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.model.entity.Doctor;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement dialog and logging in on the login screen. */
public class LoginActivityTest extends AppTestBase {

    private LoginActivity loginScreen() {
        UserPrefs.setReadUserAgreement(true);
        return start(LoginActivity.class);
    }

    private void submit(LoginActivity login, String phone, String pwd, boolean tick) {
        login.etPhone.setText(phone);
        login.etPwd.setText(pwd);
        if (tick) {
            // Each click flips the tick, so a second click unticks it again.
            login.ivAgree.performClick();
            idle();
        }
        login.btnLogin.performClick();
        idle();
    }

    @Test
    public void agreementAcceptedIsStoredAndNotAskedAgain() {
        start(LoginActivity.class);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", dialog.getTitleView().getText().toString());
        // Back and outside touches can't dismiss the dialog; only its buttons close it.
        assertFalse(shadowOf(dialog).isCancelable());
        String body = dialog.getContentView().getText().toString();
        assertTrue(body, body.contains("《用户协议》和《隐私政策》"));

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(UserPrefs.isReadUserAgreement());
        start(LoginActivity.class);
        // With the flag stored, no new dialog is made, so the latest dialog is still the old one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementDeclinedClosesLoginAndAsksAgain() {
        LoginActivity login = start(LoginActivity.class);
        Dialog first = ShadowDialog.getLatestDialog();
        ((MaterialDialog) first).getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertTrue(login.isFinishing());
        // Declining finishes the login screen and stores nothing, so the next start builds and
        // shows a new dialog.
        assertFalse(UserPrefs.isReadUserAgreement());
        start(LoginActivity.class);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void logInStoresSessionAndOpensMain() throws Exception {
        LoginActivity login = loginScreen();
        login.ivShowPwd.performClick();
        idle();
        // Each click switches the password field between shown and hidden.
        assertTrue(login.etPwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.ivShowPwd.performClick();
        idle();
        assertTrue(login.etPwd.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The spaces around the password don't stop the login, so the password is trimmed before
        // it is sent.
        submit(login, "13800000000", " 123456 ", true);
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent it read, since getNextStartedActivity removes
        // it from the queue.
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The stored token belongs to doctor 1 on the server.
        assertEquals("1", server.state.doctorIdForToken(UserPrefs.getUserToken()));
        Doctor doctor = new Gson().fromJson(UserPrefs.getUserInfo(), Doctor.class);
        assertEquals("13800000000", doctor.getDoctor_phone());
        assertEquals("王强", doctor.getUser_name());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndClearsPassword() throws Exception {
        LoginActivity login = loginScreen();
        submit(login, "13800000000", "654321", true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("温馨提醒", dialog.getTitleView().getText().toString());
        assertEquals("账号或密码错误", dialog.getContentView().getText().toString());

        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the error dialog clears only the password field and keeps the phone.
        assertEquals("", login.etPwd.getText().toString());
        assertEquals("13800000000", login.etPhone.getText().toString());
        assertFalse(login.isFinishing());
        // A failed login stores no token, so the stored value stays the empty default.
        assertEquals("", UserPrefs.getUserToken());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAndUntickedAgreementAreRefused() {
        LoginActivity login = loginScreen();
        submit(login, "", "", false);
        assertEquals("请输入账号和密码", latestToast());
        // Clears the toasts so the next check can't pass on the first toast.
        ShadowToast.reset();
        // A password of only spaces counts as empty.
        submit(login, "13800000000", "   ", false);
        assertEquals("请输入账号和密码", latestToast());

        // Ticks here and again inside submit, so the box ends unticked and the login is refused
        // for the agreement.
        login.ivAgree.performClick();
        idle();
        submit(login, "13800000000", "123456", true);
        assertEquals("请勾选并同意用户协议", latestToast());
        // No dialog appeared, which shows that no login request went out.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
