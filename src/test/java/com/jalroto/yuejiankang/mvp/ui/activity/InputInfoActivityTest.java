/*
 * Exercises the patient-info screen. The first test builds its product list from the live search
 * API and goes through the tube screen to reach this screen. It then checks the default doctor and
 * time, picks a patient from the patient list, changes the sex with the picker, moves on to the
 * review screen and submits. Finally it compares the order stored by the test server with what the
 * screens showed. Pickers are dialogs, driven by walking the dialog's view tree with find to reach
 * the WheelView and the confirm button. The second test walks through the field checks in turn,
 * and each click must raise the next check's toast.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.api.service.ApiService;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo.ChildrenBean.ProductListBean;
import com.jess.arms.utils.ArmsUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Patient info, its checks, the preview and the created order. */
public class InputInfoActivityTest extends AppTestBase {

    /** Turns the sex picker's wheel to this index and confirms, as a user would. */
    private void pickSex(InputInfoActivity activity, int index) {
        // Clicking the row opens the picker dialog, and the wheel used is the first WheelView in
        // that dialog's views.
        activity.laySex.performClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class, null).setValue(index);
        confirmPicker();
    }

    private void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The confirm button is found by its label text.
        find(dialog.getWindow().getDecorView(), TextView.class, "确定").performClick();
        // Idling lets the picker's callback write the choice into the screen before the caller
        // reads it.
        idle();
    }

    /**
     * Searches depth first and returns the first view of the given type whose text matches, or the
     * first view of that type when text is null, or null when none is found. Matching on text
     * casts to TextView, so pass a text only with TextView types.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static float number(TextView view) {
        // Strips the currency sign and the percent sign, so texts such as "￥116.0" or "80%" parse
        // as floats.
        return Float.parseFloat(view.getText().toString().replace("￥", "").replace("%", ""));
    }

    private void next(InputInfoActivity activity, String toast) {
        activity.btnNext.performClick();
        idle(); // ButterKnife's click debounce re-enables clicks from the main looper
        assertEquals(toast, latestToast());
    }

    @Test
    public void patientPickedReviewedAndOrderCreated() throws Exception {
        logIn();
        ArrayList<ProductListBean> products = new ArrayList<>();
        for (ProductListBean bean : ArmsUtils.obtainAppComponentFromContext(app).repositoryManager()
                .obtainRetrofitService(ApiService.class).searchProducts("").blockingFirst().getData().getList()) {
            // Keeps only products 1 and 4, in the order the search returns them.
            if (bean.getId().equals("1") || bean.getId().equals("4")) {
                products.add(bean);
            }
        }
        Intent intent = new Intent(app, InputBarCodeActivity.class);
        intent.putExtra("ids", new String[]{"1", "4"});
        intent.putExtra("productList", products);
        InputBarCodeActivity barCode = start(InputBarCodeActivity.class, intent);
        // The tube screen loads its tubes for the ids asynchronously, so next must wait until both
        // tubes are there.
        waitFor(() -> barCode.tubes.size() == 2);
        barCode.btnNext.performClick();
        InputInfoActivity activity = startNext(InputInfoActivity.class);
        assertEquals("李明", activity.etDoctor.getText().toString());
        // The default time is the current hour with the minutes set to zero, built with the same
        // pattern; confirming the picker without turning it keeps that time.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:00", Locale.getDefault()).format(new Date());
        assertEquals(now, activity.tvTime.getText().toString());
        activity.layTimeSelect.performClick();
        confirmPicker();
        assertEquals(now, activity.tvTime.getText().toString());

        activity.publicToolbar.getRightView().performClick();
        PatientManageActivity manage = startNext(PatientManageActivity.class);
        waitFor(() -> manage.patients.size() == 5);
        int row = 0;
        // Finds the row of patient 102 by id instead of relying on the list order.
        while (manage.patients.get(row).getId() != 102) {
            row++;
        }
        // Advances the main looper by 100 ms so tasks the list posted with a delay run before the
        // row holder is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selecting a patient finishes the list screen and fills the info screen's fields with
        // that patient.
        manage.rcvList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tvSelect).performClick();
        assertTrue(manage.isFinishing());
        assertEquals("李四", activity.etName.getText().toString());
        assertEquals("32", activity.etAge.getText().toString());
        assertEquals("女", activity.tvSex.getText().toString());
        assertEquals("13700000002", activity.etPhone.getText().toString());
        pickSex(activity, 0);
        assertEquals("男", activity.tvSex.getText().toString());
        activity.etRemark.setText("空腹");

        activity.btnNext.performClick();
        ReviewInfoActivity review = startNext(ReviewInfoActivity.class);
        assertEquals("￥145.0", review.tvPriceOrigin.getText().toString());
        // The JVM's DecimalFormat(".##") writes 116 as "116.0" where Android's writes "116".
        assertEquals(116f, number(review.tvPrice), 0.001f);
        assertEquals(80f, number(review.tvValue), 0.001f);
        assertEquals(2, review.tubes.size());
        // The review shows six patient rows; the third holds the sex, and it is the value just
        // picked, not the patient's stored one.
        assertEquals(6, review.layPatient.getChildCount());
        assertEquals("男", ((TextView) review.layPatient.getChildAt(2).findViewById(R.id.tvValue)).getText().toString());

        // Counting the orders first means the order this submit creates is the one at index
        // ordersBefore.
        int ordersBefore = server.state.orders.size();
        review.btnNext.performClick();
        // Waits for both the stored order and the success toast, because the request and the toast
        // arrive separately.
        waitFor(() -> server.state.orders.size() > ordersBefore && "创建成功".equals(latestToast()));
        JsonObject order = server.state.orders.get(ordersBefore);
        OrderPayActivity pay = startNext(OrderPayActivity.class);
        assertEquals(order.get("id").getAsString(), pay.getIntent().getStringExtra("orderId"));
        assertEquals(review.tvPrice.getText().toString(), pay.tvPricePay.getText().toString());
        assertEquals(0, order.get("order_status").getAsInt());
        // The stored amount is a string with two decimals, unlike the review's formatting.
        assertEquals("116.00", order.get("actual_amount").getAsString());
        assertEquals("李四", order.get("patient_name").getAsString());
        // The picker's index 0, shown as the first sex, is stored on the order as gender 1.
        assertEquals(1, order.get("patient_gender").getAsInt());
        assertEquals("空腹", order.get("order_remark").getAsString());
    }

    @Test
    public void checksRunInOrderAndRejectAWrongPhone() throws Exception {
        logIn();
        Intent intent = new Intent(app, InputInfoActivity.class);
        intent.putExtra("ids", new String[]{"1"});
        InputInfoActivity activity = start(InputInfoActivity.class, intent);

        // Each click must show exactly the next check's toast, in this order: name, age, sex,
        // phone, phone format, doctor.
        next(activity, "请输入姓名");
        activity.etName.setText("王小明");
        next(activity, "请输入年龄");
        activity.etAge.setText("30");
        next(activity, "请选择性别");
        pickSex(activity, 1);
        assertEquals("女", activity.tvSex.getText().toString());
        activity.etPhone.setText("");
        next(activity, "请输入手机号");
        // A ten-digit number fails the format check, while the eleven-digit one below passes it.
        activity.etPhone.setText("1380000000");
        next(activity, "请输入正确的手机号");
        activity.etPhone.setText("13800000009");
        // The doctor field comes filled in, so it is cleared to reach its check.
        activity.etDoctor.setText("");
        next(activity, "请输入医生名字");
        // No click got past every check, so no screen was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
