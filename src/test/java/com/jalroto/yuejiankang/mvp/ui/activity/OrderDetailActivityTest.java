/*
 * Opens order detail screens against the fake server and checks what they show and how cancelling
 * behaves. The table helpers come from CheckReportActivityTest. The local row helper flattens one
 * child row of a container into one string. Order 1001 is the seeded unpaid order with two
 * products. Order 1006 has all reports out. Cancelling is checked in two ways: from the detail
 * screen with the order list open behind it, and after the server has already marked the order
 * paid.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.jalroto.yuejiankang.mvp.ui.activity.CheckReportActivityTest.cell;
import static com.jalroto.yuejiankang.mvp.ui.activity.CheckReportActivityTest.rows;
import static com.jalroto.yuejiankang.mvp.ui.activity.CheckReportActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The order detail and cancelling an order. */
public class OrderDetailActivityTest extends AppTestBase {

    /**
     * The order number is filled only after the detail response arrives, so a non-empty tvOrderNo
     * means the screen is loaded.
     */
    private OrderDetailActivity open(String orderId) throws InterruptedException {
        OrderDetailActivity a = start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("orderId", orderId));
        waitFor(() -> !text(a, R.id.tvOrderNo).isEmpty());
        return a;
    }

    /** The texts of row i of a filled container, cells joined by "|". */
    private static String row(OrderDetailActivity a, int containerId, int i) {
        // Throws a NullPointerException if the container has fewer than i + 1 children, which
        // fails the test on a short list.
        View r = ((LinearLayout) a.findViewById(containerId)).getChildAt(i);
        StringBuilder s = new StringBuilder();
        // The same helper serves product, tube, patient and time rows. Each row layout contains
        // only some of these ids, and missing ones are skipped. A present but empty view still
        // adds a separator, so a tube with no barcode reads "紫头管|X1|".
        for (int id : new int[]{R.id.tvTitle, R.id.tvPriceOrigin, R.id.tvPricePay, R.id.tvValue, R.id.tvValueRight}) {
            TextView t = r.findViewById(id);
            if (t != null) s.append(s.length() == 0 ? "" : "|").append(t.getText());
        }
        return s.toString();
    }

    @Test
    public void showsUnpaidOrder() throws Exception {
        logIn();
        OrderDetailActivity a = open("1001");
        // ISO format (yyyy-MM-dd). The seeded orders are dated today, so the expected number and
        // times are built from this string.
        String today = LocalDate.now().toString();
        assertEquals("订单详情", text(a, R.id.public_titleBar_id_title_view));
        assertEquals("未付款", text(a, R.id.tvState));
        // The order number is "YJK", then today's date with the dashes removed, then the order id.
        assertEquals("YJK" + today.replace("-", "") + "1001", text(a, R.id.tvOrderNo));
        assertEquals("血常规|￥25.00|￥20.00", row(a, R.id.layProduct, 0));
        assertEquals("肝功能八项|￥120.00|￥96.00", row(a, R.id.layProduct, 1));
        assertEquals("2", text(a, R.id.tvCount));
        // The original price is the sum of the list prices, 25.00 + 120.00 = 145.00. The amount to
        // pay, 116.00, is 20.00 + 96.00.
        assertEquals("￥145.00", a.tvPriceOrigin.getText().toString());
        assertEquals("￥116.00", a.tvPricePay.getText().toString());
        assertEquals("紫头管|X1|", row(a, R.id.layTube, 0));
        assertEquals("黄头管|X1|", row(a, R.id.layTube, 1));
        assertEquals("姓名|张三", row(a, R.id.layPatient, 0));
        assertEquals("年龄|45", row(a, R.id.layPatient, 1));
        assertEquals("性别|男", row(a, R.id.layPatient, 2));
        assertEquals("手机号码|13700000001", row(a, R.id.layPatient, 3));
        assertEquals("下单时间|" + today + " 09:10:00", row(a, R.id.layTimeInfo, 0));
        assertEquals("采样时间|" + today + " 09:00", row(a, R.id.layTimeInfo, 1));
        // The entry time is empty for this order, so the row ends in a separator with nothing
        // after it.
        assertEquals("录单时间|", row(a, R.id.layTimeInfo, 2));
        // The bottom bar holds the cancel and pay buttons. It is visible here because the order is
        // unpaid.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layBottom).getVisibility());
    }

    @Test
    public void reportedOrderHasNoBottomBarAndEmptyIdCloses() throws Exception {
        logIn();
        OrderDetailActivity a = open("1006");
        assertEquals("全部报告已出", text(a, R.id.tvState));
        // Once reports are out, the second tube row shows its barcode in the last cell.
        assertEquals("灰头管|X1|10060002", row(a, R.id.layTube, 1));
        assertEquals(View.GONE, a.findViewById(R.id.layBottom).getVisibility());
        // An empty orderId makes the screen close itself instead of loading.
        assertTrue(start(OrderDetailActivity.class, new Intent(app, OrderDetailActivity.class).putExtra("orderId", "")).isFinishing());
    }

    /**
     * Taps 取消 and checks the confirmation dialog's text before returning it, so each test only has
     * to choose a button.
     */
    private MaterialDialog confirmCancel(OrderDetailActivity a) {
        a.findViewById(R.id.tvCancel).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认取消订单吗？", dialog.getContentView().getText().toString());
        assertEquals("确认", dialog.getActionButton(DialogAction.POSITIVE).getText().toString());
        return dialog;
    }

    @Test
    public void cancelMarksOrderCancelledAndReloadsList() throws Exception {
        logIn();
        CheckReportActivity list = start(CheckReportActivity.class);
        // Waits for the list's seeded six orders. Row 4 is the one for order 1001.
        waitFor(() -> rows(list) == 6);
        assertEquals("未付款", cell(list, 4, R.id.tvState));
        OrderDetailActivity a = open("1001");
        confirmCancel(a).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(a::isFinishing);
        // The server stores a cancelled order as status -10.
        assertEquals(-10, server.state.order(1001).get("order_status").getAsInt());
        // The order list behind the detail screen reloads by itself and shows 已取消 for the
        // cancelled order.
        waitFor(() -> "已取消".equals(cell(list, 4, R.id.tvState)));
    }

    @Test
    public void cancellingAnOrderPaidMeanwhileShowsServerRefusal() throws Exception {
        logIn();
        OrderDetailActivity a = open("1001");
        // Status 10 is paid. This makes the server refuse the cancel after the screen has already
        // shown the order as unpaid.
        server.state.order(1001).addProperty("order_status", 10); // paid from another device
        confirmCancel(a).getActionButton(DialogAction.POSITIVE).performClick();
        // The toast text comes from the server's refusal, and the screen stays open.
        waitFor(() -> "只有未付款的订单可以取消".equals(latestToast()));
        assertFalse(a.isFinishing());
        assertEquals(10, server.state.order(1001).get("order_status").getAsInt());
    }
}
