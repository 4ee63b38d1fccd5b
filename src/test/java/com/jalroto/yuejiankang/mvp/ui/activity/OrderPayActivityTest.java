/*
 * Pays order 1001 from the doctor's clinic balance on the fake server. Each test reaches the pay
 * screen through the order detail screen's pay button. The paid helper submits the payment and
 * checks the server after the success dialog appears. The dialog's two buttons are tested
 * separately: one goes to the order list and one goes back to the home page. A final test checks
 * that a balance below the amount is rejected on the device without a request.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.jalroto.yuejiankang.mvp.ui.activity.CheckReportActivityTest.rows;
import static com.jalroto.yuejiankang.mvp.ui.activity.CheckReportActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying an order from the clinic balance. */
public class OrderPayActivityTest extends AppTestBase {

    /**
     * Set by payScreen so the tests can check that paying also closes the detail screen.
     */
    private OrderDetailActivity detail;

    /** Opens order 1001's detail and taps 支付, as the user does. */
    private OrderPayActivity payScreen() throws InterruptedException {
        OrderDetailActivity d = detail = start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("orderId", "1001"));
        waitFor(() -> !text(d, R.id.tvOrderNo).isEmpty());
        d.findViewById(R.id.tvConfirm).performClick();
        idle();
        return startNext(OrderPayActivity.class);
    }

    /**
     * Submits the payment and waits until the success dialog is showing. The loading dialog is
     * also a dialog, so both the type and the showing state are checked.
     */
    private MaterialDialog paid(OrderPayActivity pay) throws InterruptedException {
        pay.findViewById(R.id.btnNext).performClick();
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing();
        });
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("恭喜你支付成功！", dialog.getContentView().getText().toString());
        assertEquals(10, server.state.order(1001).get("order_status").getAsInt());
        // The balance drops from the seeded 5000.00 by the amount paid, 116.00, leaving 4884.00.
        assertEquals("4884.00", server.state.doctor("13800000000").get("clinic_balance").getAsString());
        return dialog;
    }

    @Test
    public void paysFromBalanceAndShowsOrders() throws Exception {
        logIn();
        // Opened as it is from the profile page, so the list stays in the task and is reused when
        // payment completes.
        CheckReportActivity list = start(CheckReportActivity.class, new Intent(app, CheckReportActivity.class).putExtra("isFromMinePage", true));
        waitFor(() -> rows(list) == 6);
        OrderPayActivity pay = payScreen();
        assertEquals("￥145.00", text(pay, R.id.tvPriceZQ));
        // The pattern ".##" gives "80" on a phone (ICU) and "80.0" on the JVM's java.text that Robolectric runs.
        assertTrue(text(pay, R.id.tvZKRate).matches("80(\\.0)?%"));
        assertEquals("￥116.00", text(pay, R.id.tvPriceZH));
        assertEquals("￥116.00", text(pay, R.id.tvPricePay));
        // The balance is shown as a double, so 5000 appears as "5000.0" rather than with two
        // decimals.
        assertEquals("剩余金额5000.0元", text(pay, R.id.tvBalance));

        paid(pay).getActionButton(DialogAction.POSITIVE).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckReportActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing list. The screens opened above it, pay
        // and detail, are both finished.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(pay.isFinishing());
        assertTrue(detail.isFinishing());
        // The list behind refreshes after payment, and its tvPay total changes to the new sum.
        waitFor(() -> "￥380.00".equals(text(list, R.id.tvPay)));
    }

    @Test
    public void backHomeClosesAllButMain() throws Exception {
        logIn();
        MainActivity main = start(MainActivity.class);
        OrderPayActivity pay = payScreen();
        // The negative button goes back to the home page. It finishes every screen except
        // MainActivity.
        paid(pay).getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(pay.isFinishing());
        assertTrue(detail.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void balanceBelowAmountIsRefusedWithoutRequest() throws Exception {
        // 100.00 is less than the 116.00 due, so the screen must refuse before sending anything.
        server.state.doctor("13800000000").addProperty("clinic_balance", "100.00");
        logIn();
        OrderPayActivity pay = payScreen();
        assertEquals("剩余金额100.0元", text(pay, R.id.tvBalance));
        // Counts the dialogs shown so far. A request would add a loading dialog and change this
        // count.
        int shown = ShadowDialog.getShownDialogs().size();
        pay.findViewById(R.id.btnNext).performClick();
        idle();
        assertEquals("你的余额不足，请充值后再操作", latestToast());
        assertEquals(shown, ShadowDialog.getShownDialogs().size()); // no request: no loading dialog
        // Status 0 means the order is still unpaid.
        assertEquals(0, server.state.order(1001).get("order_status").getAsInt());
    }
}
