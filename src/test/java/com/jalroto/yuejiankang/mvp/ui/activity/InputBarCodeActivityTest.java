/*
 * Checks the tube screen reached from the billing screen. Products picked on the catalog become a
 * list of tubes, each showing a title, a suggested volume, a colour block, a cover picture fetched
 * from the test server, and a count that the plus and minus buttons change. Rows are read through
 * the billing test's row helper, which forces a layout so the list's latest data is bound before a
 * view is looked up. The next button passes the ids, the products and the tubes with their counts
 * on to the patient-info screen.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;
import com.jalroto.yuejiankang.mvp.model.entity.TubeInfo;

import org.junit.Test;

import java.util.List;

import static com.jalroto.yuejiankang.mvp.ui.activity.InspectionBillingActivityTest.product;
import static com.jalroto.yuejiankang.mvp.ui.activity.InspectionBillingActivityTest.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tubes for the picked products (cover fetched from the server), their counts, and the step on to InputInfo. */
public class InputBarCodeActivityTest extends AppTestBase {

    /**
     * Reads the text of one view inside the bound row at this position.
     */
    private static String text(InputBarCodeActivity a, int position, int id) {
        return ((TextView) row(a.rcvList, position).findViewById(id)).getText().toString();
    }

    @Test
    public void picksGiveTubesAndNextCarriesCounts() throws Exception {
        logIn();
        InspectionBillingActivity billing = start(InspectionBillingActivity.class);
        // The billing screen loads its catalog asynchronously, so the test waits until both
        // sub-categories are bound before clicking products.
        waitFor(() -> billing.childAdapter.getItemCount() == 2);
        product(billing, 0, 0).performClick();
        product(billing, 1, 0).performClick();
        billing.tvNextStep.performClick();
        idle();

        InputBarCodeActivity a = startNext(InputBarCodeActivity.class);
        waitFor(() -> a.adapter.getItemCount() == 2);
        assertEquals("紫头管", text(a, 0, R.id.tvTitle));
        assertEquals("2ml", text(a, 0, R.id.tvSuggest));
        // The block's background is a ColorDrawable, and its colour is compared as a full ARGB
        // int.
        assertEquals(0xFF8E44AD, ((ColorDrawable) row(a.rcvList, 0).findViewById(R.id.vBlock).getBackground()).getColor());
        ImageView cover = row(a.rcvList, 0).findViewById(R.id.ivPic);
        // Waits until the cover shows a picture loaded from its URL rather than a placeholder.
        waitFor(() -> showsLoadedPicture(cover));
        assertEquals("尿杯", text(a, 1, R.id.tvTitle));
        assertEquals("10ml", text(a, 1, R.id.tvSuggest));
        assertEquals("1", text(a, 1, R.id.tvCount));
        row(a.rcvList, 1).findViewById(R.id.ivPlus).performClick();
        assertEquals("2", text(a, 1, R.id.tvCount));

        a.btnNext.performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputInfoActivity.class.getName(), next.getComponent().getClassName());
        // The ids are those of the two picked products, and each product gives one tube here.
        assertArrayEquals(new String[]{"1", "3"}, next.getStringArrayExtra("ids"));
        assertEquals(2, ((List<ProductInfo.ChildrenBean.ProductListBean>) next.getSerializableExtra("productList")).size());
        List<TubeInfo> tubes = (List<TubeInfo>) next.getSerializableExtra("tubeList");
        // The first tube keeps its starting count of 1; one plus click raised the second to 2.
        assertEquals(1, tubes.get(0).getCount());
        assertEquals(2, tubes.get(1).getCount());
    }

    @Test
    public void minusNeverGoesBelowOne() throws Exception {
        logIn();
        // Only the "ids" extra is given, and the screen loads the tubes for id 7 by itself.
        Intent intent = new Intent(app, InputBarCodeActivity.class).putExtra("ids", new String[]{"7"});
        InputBarCodeActivity a = start(InputBarCodeActivity.class, intent);
        waitFor(() -> a.adapter.getItemCount() == 1);
        row(a.rcvList, 0).findViewById(R.id.ivMinus).performClick();
        assertEquals("1", text(a, 0, R.id.tvCount));
        row(a.rcvList, 0).findViewById(R.id.ivPlus).performClick();
        row(a.rcvList, 0).findViewById(R.id.ivMinus).performClick();
        // Plus takes the count to 2, and two minus clicks take it to 1 and then keep it at 1; the
        // model count matches the text.
        row(a.rcvList, 0).findViewById(R.id.ivMinus).performClick();
        assertEquals("1", text(a, 0, R.id.tvCount));
        assertEquals(1, a.tubes.get(0).getCount());
    }

    @Test
    public void withoutIdsTheScreenCloses() {
        // With no "ids" extra the screen finishes at once.
        InputBarCodeActivity a = start(InputBarCodeActivity.class);
        assertTrue(a.isFinishing());
    }
}
