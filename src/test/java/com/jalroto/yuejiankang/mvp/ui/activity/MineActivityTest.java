/*
 * Checks the 个人中心 (profile) screen end to end against the fake server. It logs in, reaches the
 * screen through the home page's tile, and checks every profile field. It then changes the
 * doctor's balance and discount on the server and posts event 10004, which must carry the new
 * values through to the open page. Last, it taps the three entries and checks the order list,
 * dialer and settings screens they open.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;

import org.junit.Test;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 个人中心 shows the stored profile, follows its refresh, and opens orders, the dialer and settings. */
public class MineActivityTest extends AppTestBase {

    /**
     * Reads a TextView's text by id, so each assertion below is one short line.
     */
    private static String text(MineActivity mine, int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileRefreshesAndOpensItsScreens() throws Exception {
        // Stored as a fraction: "0.855" is expected to show as "85.5%" on tvDiscount.
        server.state.doctor("13800000000").addProperty("discount_rate", "0.855");
        logIn();
        MainActivity main = start(MainActivity.class);
        Thread.sleep(510); // the home tiles share one 500 ms click throttle
        main.findViewById(R.id.layGRZX).performClick();
        idle();
        MineActivity mine = startNext(MineActivity.class);
        assertEquals("仁和社区诊所", text(mine, R.id.tvClinicName));
        assertEquals("李明", text(mine, R.id.tvUserName));
        assertEquals("￥5000.00", text(mine, R.id.tvBalance));
        assertEquals("85.5%", text(mine, R.id.tvDiscount));
        assertEquals("王强", text(mine, R.id.tvSalesmanName));
        assertEquals("13900000001", text(mine, R.id.tvSalesmanPhone));
        // Robolectric records which resource a drawable came from, so the default avatar user_boy
        // can be checked without comparing bitmaps.
        assertEquals(R.drawable.user_boy, shadowOf(((ImageView) mine.findViewById(R.id.ivHeader)).getDrawable()).getCreatedFromResId());

        // A paid order posts 10004; the home page reloads the profile and 10005 refreshes this page.
        server.state.doctor("13800000000").addProperty("clinic_balance", "4200.00");
        server.state.doctor("13800000000").addProperty("discount_rate", "0.925");
        EventBus.getDefault().post(new ExtraHolder(10004), "app/mainPage");
        // The reload runs asynchronously, so the test polls until the balance changes instead of
        // asserting at once. The discount check after it relies on both values arriving in the
        // same refresh.
        waitFor(() -> text(mine, R.id.tvBalance).equals("￥4200.00"));
        assertEquals("92.5%", text(mine, R.id.tvDiscount));

        mine.findViewById(R.id.layMyOrder).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so each click below is checked
        // against only its own launch.
        Intent orders = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckReportActivity.class.getName(), orders.getComponent().getClassName());
        // The order list gets this flag only when it is opened from this page.
        assertTrue(orders.getBooleanExtra("isFromMinePage", false));
        mine.findViewById(R.id.layMySalesman).performClick();
        idle();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
        mine.findViewById(R.id.laySeeting).performClick();
        idle();
        // startNext fails unless the settings screen is the next one launched.
        startNext(SettingActivity.class);
    }
}
