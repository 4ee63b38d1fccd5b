/*
 * Opens CheckReportActivity in its three modes, chosen by a boolean extra: none gives the report
 * list, isFromMinePage the user's own orders, and isFromZSBB the clinic's. Rows are read through
 * the RecyclerView's adapter and its laid-out view holders. The search box, the clear button, the
 * date panel's wheels and the status chips are driven as a user would drive them. Expected counts
 * and totals follow the orders the test server holds, for example six orders today adding up to
 * 264.00.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNumberPicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order / report lists: modes, keyword, date panel, status chips, opening a row. */
public class CheckReportActivityTest extends AppTestBase {

    private CheckReportActivity open(String extra) throws InterruptedException {
        Intent intent = new Intent(app, CheckReportActivity.class);
        if (extra != null) intent.putExtra(extra, true);
        CheckReportActivity a = start(CheckReportActivity.class, intent);
        // Waits until the first page has rows, so each test starts from a loaded list; a null
        // extra opens the default mode.
        waitFor(() -> rows(a) > 0);
        return a;
    }

    static int rows(CheckReportActivity a) {
        // Counts adapter items, so rows that are not laid out still count.
        return ((RecyclerView) a.findViewById(R.id.rcvList)).getAdapter().getItemCount();
    }

    /** Row i of a list, scrolled into view and laid out by the next frame. */
    static View row(android.app.Activity a, int listId, int i) {
        RecyclerView list = a.findViewById(listId);
        list.scrollToPosition(i);
        // Scrolling alone binds no holder; running the looper for 20 ms lets the next layout frame
        // happen, after which findViewHolderForAdapterPosition finds the row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static String cell(CheckReportActivity a, int i, int id) {
        return ((TextView) row(a, R.id.rcvList, i).findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOrdersSearchesAndOpensRow() throws Exception {
        logIn();
        CheckReportActivity a = open(null);
        assertEquals("检验报告", text(a, R.id.public_titleBar_id_title_view));
        LocalDate today = LocalDate.now();
        // The default range runs from the first of this month to today, joined by 至.
        assertEquals(today.withDayOfMonth(1) + "至" + today, text(a, R.id.tvTime));
        assertEquals(6, rows(a));
        assertEquals("￥264.00", text(a, R.id.tvPay));
        // An order number is YJK, then today's date without dashes, then the order id; rows come
        // newest first, so row 0 is order 1005 and row 1 is order 1004.
        assertEquals("YJK" + today.toString().replace("-", "") + "1005", cell(a, 0, R.id.tvOrderNo));
        assertEquals("已确认", cell(a, 0, R.id.tvState));
        assertEquals("赵六/女/28岁", cell(a, 0, R.id.tvPatient));
        // The products of one order are joined by line breaks.
        assertEquals("乙肝五项\n肾功能三项", cell(a, 0, R.id.tvProductTitle));
        assertEquals(today + " 09:50:00", cell(a, 0, R.id.tvTime));
        assertEquals("￥120.00", cell(a, 0, R.id.tvPrice));

        EditText box = a.findViewById(R.id.search_edit);
        box.setText("张三");
        // The keyboard's search action starts the query with the typed keyword.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(a) == 3);
        // The header total follows the filtered rows: 32.00 for the three matching orders.
        assertEquals("￥32.00", text(a, R.id.tvPay));
        assertEquals("张三/男/45岁", cell(a, 2, R.id.tvPatient));

        // Clearing the box reloads the full list of six.
        a.findViewById(R.id.search_delete).performClick();
        idle();
        waitFor(() -> rows(a) == 6);

        row(a, R.id.rcvList, 1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row's order id is passed as a string extra, so row 1 opens order 1004.
        assertEquals("1004", next.getStringExtra("orderId"));
    }

    @Test
    public void mineModeListsOwnOrdersOthersTheClinics() throws Exception {
        logIn();
        // Moving order 1002 to another doctor drops it from the user's own list, from 6 to 5,
        // while the clinic list still shows all 6.
        server.state.order(1002).addProperty("doctor_id", 3); // a colleague's order in the same clinic
        CheckReportActivity mine = open("isFromMinePage");
        assertEquals("我的订单", text(mine, R.id.public_titleBar_id_title_view));
        assertEquals(5, rows(mine));
        CheckReportActivity clinic = open("isFromZSBB");
        assertEquals("门诊报表", text(clinic, R.id.public_titleBar_id_title_view));
        assertEquals(6, rows(clinic));
    }

    /** Turns a wheel to the item showing this text, as a finger would. */
    private static void turn(View panel, int wheelId, String shown) {
        NumberPicker wheel = panel.findViewById(wheelId);
        int old = wheel.getValue();
        int to = Arrays.asList(wheel.getDisplayedValues()).indexOf(shown);
        // setValue does not call the change listener, so the test calls the listener the picker
        // holds with the old and new index, as a real scroll would.
        wheel.setValue(to);
        ((ShadowNumberPicker) Shadow.extract(wheel)).getOnValueChangeListener().onValueChange(wheel, old, to);
    }

    @Test
    public void datePanelAppliesPickedRangeSwappingReversedDates() throws Exception {
        logIn();
        CheckReportActivity a = open("isFromMinePage");
        a.findViewById(R.id.tvTime).performClick();
        idle();
        View panel = a.findViewById(R.id.layFilter);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The end date is set to 40 days ago, earlier than the start date, to exercise the swap.
        a.findViewById(R.id.tvDateEnd).performClick();
        idle();
        LocalDate today = LocalDate.now();
        LocalDate early = today.minusDays(40);
        turn(panel, R.id.year, String.valueOf(early.getYear()));
        turn(panel, R.id.month, String.format("%02d", early.getMonthValue()));
        turn(panel, R.id.day, String.format("%02d", early.getDayOfMonth()));
        // The wheels update the field as they turn, before Finish is pressed.
        assertEquals(early.toString(), text(a, R.id.tvDateEnd));

        a.findViewById(R.id.tvFinish).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Finish puts the earlier date first, so the range runs from 40 days ago to the first of
        // the month.
        assertEquals(early + "至" + today.withDayOfMonth(1), text(a, R.id.tvTime));
        boolean firstDay = today.getDayOfMonth() == 1; // then today's six orders fall in the range too
        // Only one older order falls in this range; when today is the first, the range also covers
        // today's six, giving 7 rows and a total of 264.00 + 16.00 = 280.00.
        waitFor(() -> rows(a) == (firstDay ? 7 : 1));
        // The older order sorts last.
        assertEquals("孙七/男/8岁", cell(a, rows(a) - 1, R.id.tvPatient));
        assertEquals(firstDay ? "￥280.00" : "￥16.00", text(a, R.id.tvPay));
    }

    @Test
    public void statusChipFiltersOnNextQuery() throws Exception {
        logIn();
        CheckReportActivity a = open("isFromMinePage");
        a.findViewById(R.id.tvTime).performClick();
        idle();
        // The chips form a second list, and index 1 is the unpaid status.
        View chip = row(a, R.id.rcvType, 1);
        assertEquals("未付款", ((TextView) chip.findViewById(R.id.tvTitle)).getText().toString());
        int shown = ShadowDialog.getShownDialogs().size();
        chip.performClick();
        idle();
        // The shown-dialog count is unchanged, because the chip only selects a status and no query
        // runs until Finish applies it.
        assertEquals(shown, ShadowDialog.getShownDialogs().size()); // no query yet: no loading dialog
        a.findViewById(R.id.tvFinish).performClick();
        waitFor(() -> rows(a) == 1);
        assertEquals("未付款", cell(a, 0, R.id.tvState));
        // The list holds a single unpaid order, and the header total for it is 0.00.
        assertEquals("￥0.00", text(a, R.id.tvPay));
    }
}
