/*
 * Checks the patient detail screen: the patient's fields, the tag grid ending in an add cell, the
 * patient's orders and the dial action. It also checks that posted home page events reload the
 * orders, and that adding a tag goes through a dialog. The tall screen set by @Config lets the
 * RecyclerViews lay out every row, so child counts match item counts. Order statuses on the server
 * are changed under the state's lock because the fake server reads them on its own thread.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A patient's info, tags, orders, call and reloads, and adding a tag. */
@Config(qualifiers = "h1200dp")
public class PatientDetailActivityTest extends AppTestBase {

    /**
     * The tag list includes the trailing "+ 添加" cell, so waiting until the child count equals
     * tags.size() means the adapter has laid out every tag.
     */
    private PatientDetailActivity open(String id) throws InterruptedException {
        PatientDetailActivity detail = start(PatientDetailActivity.class, new Intent(app, PatientDetailActivity.class).putExtra("id", id));
        waitFor(() -> detail.tvName.length() > 0 && detail.rcvPatientTags.getChildCount() == detail.tags.size());
        return detail;
    }

    private static String cell(RecyclerView list, int position, int id) {
        View row = list.getChildAt(position);
        // Passing id 0 means the row itself is the TextView, as in the tag cells.
        return ((TextView) (id == 0 ? row : row.findViewById(id))).getText().toString();
    }

    private void setStatus(int orderId, int status) {
        synchronized (server.state) {
            // Synchronizes on the state object so the fake server's thread does not read the order
            // while it is being changed.
            server.state.order(orderId).addProperty("order_status", status);
        }
    }

    @Test
    public void showsPatientOrdersAndDials() throws Exception {
        logIn();
        PatientDetailActivity detail = open("101");
        assertEquals("张三", detail.tvName.getText().toString());
        assertEquals("男", detail.tvSex.getText().toString());
        assertEquals("45岁", detail.tvAge.getText().toString());
        assertEquals("13700000001", detail.tvPhone.getText().toString());
        // Two tags plus the add cell.
        assertEquals(3, detail.rcvPatientTags.getChildCount());
        assertEquals("高血压", cell(detail.rcvPatientTags, 0, 0));
        assertEquals("糖尿病", cell(detail.rcvPatientTags, 1, 0));
        assertEquals("+ 添加", cell(detail.rcvPatientTags, 2, 0));
        assertEquals(View.GONE, detail.tvTagsTip.getVisibility());

        waitFor(() -> detail.rcvList.getChildCount() == 3);
        // Orders are listed with 1004 first, so its number is compared with what the server
        // stored, not with a fixed string.
        assertEquals(server.state.order(1004).get("order_no").getAsString(), cell(detail.rcvList, 0, R.id.tvOrderNo));
        assertEquals("审核拒绝", cell(detail.rcvList, 0, R.id.tvState));
        View products = detail.rcvList.getChildAt(0).findViewById(R.id.layProduct);
        assertEquals("糖化血红蛋白", ((TextView) products.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("未付款", cell(detail.rcvList, 1, R.id.tvState));

        detail.layPhone.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13700000001", dial.getDataString());

        // Status 10 shows as 待确认. Events 10004 and then 10003 on "app/mainPage" each make the
        // screen fetch the orders again, and the second row follows each server change.
        setStatus(1001, 10);
        EventBus.getDefault().post(new ExtraHolder(10004), "app/mainPage");
        waitFor(() -> "待确认".equals(cell(detail.rcvList, 1, R.id.tvState)));
        setStatus(1001, -10);
        EventBus.getDefault().post(new ExtraHolder(10003), "app/mainPage");
        waitFor(() -> "已取消".equals(cell(detail.rcvList, 1, R.id.tvState)));

        detail.rcvList.getChildAt(0).performClick();
        OrderDetailActivity order = startNext(OrderDetailActivity.class);
        // Tapping an order row passes that order's id to the detail screen.
        assertEquals("1004", order.orderId);
    }

    @Test
    public void emptyIdCloses() {
        assertTrue(start(PatientDetailActivity.class, new Intent(app, PatientDetailActivity.class).putExtra("id", "")).isFinishing());
    }

    private MaterialDialog addTagDialog(PatientDetailActivity detail) {
        // The add cell is always the last child.
        detail.rcvPatientTags.getChildAt(detail.tags.size() - 1).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("添加标签", dialog.getTitleView().getText().toString());
        return dialog;
    }

    @Test
    public void addsTagAndReloads() throws Exception {
        logIn();
        PatientDetailActivity detail = open("102");
        // Patient 102 has no tags. The tip is visible and the add cell is the only cell.
        assertEquals(View.VISIBLE, detail.tvTagsTip.getVisibility());
        assertEquals("+ 添加", cell(detail.rcvPatientTags, 0, 0));

        MaterialDialog dialog = addTagDialog(detail);
        dialog.getInputEditText().setText("过敏体质");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> detail.rcvPatientTags.getChildCount() == 2 && detail.tvTagsTip.getVisibility() == View.GONE);
        assertEquals("过敏体质", cell(detail.rcvPatientTags, 0, 0));
        assertEquals("+ 添加", cell(detail.rcvPatientTags, 1, 0));
        // The server stores the tags as a JSON array.
        assertEquals("[\"过敏体质\"]", server.state.patient(102).get("patient_tags").toString());
    }

    @Test
    public void emptyTagSendsNothing() throws Exception {
        logIn();
        PatientDetailActivity detail = open("102");
        MaterialDialog dialog = addTagDialog(detail);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Confirming with empty input leaves the add dialog as the latest dialog, and no loading
        // dialog appears. Neither the server nor the local tag list changes, so tags still holds
        // only the add cell.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("[]", server.state.patient(102).get("patient_tags").toString());
        assertEquals(1, detail.tags.size());
    }
}
