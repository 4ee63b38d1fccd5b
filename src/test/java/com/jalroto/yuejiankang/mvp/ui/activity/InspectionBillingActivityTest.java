/*
 * Covers the catalog screen. It has a parent list of categories, a child list of sub-categories
 * that each hold their own product list, a favourites list, a cart with a count and a total, and a
 * detail panel, and it leads on to search and to the tube screen. open logs in and waits until the
 * favourites adapter is filled, which shows the catalog load is done. row and product are
 * package-visible statics that the tube screen test reuses too; both first force a measure and
 * layout of the whole window so rows exist for newly bound data. Favourite toggles are checked
 * both on the screen's lists and in server.state.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The catalog and cart, and favourites, on the seed catalog of doctor 1 (favourites 1 and 4). */
public class InspectionBillingActivityTest extends AppTestBase {

    private InspectionBillingActivity open() throws InterruptedException {
        logIn();
        InspectionBillingActivity a = start(InspectionBillingActivity.class);
        // Two items match the two favourites the seed gives doctor 1.
        waitFor(() -> a.collectAdapter.getItemCount() == 2);
        return a;
    }

    /** The row at this adapter position, after the list has laid out its latest data. */
    static View row(RecyclerView list, int position) {
        // No frame is drawn on its own here, so measuring the root at its current size and laying
        // it out at its current bounds makes the RecyclerView bind rows for data it was just
        // given.
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Fails with the position in the message when that row is not bound, for example when it
        // is off screen.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Product row of the shown category: sub-category child, product index in it. */
    static View product(InspectionBillingActivity a, int child, int index) {
        // Each sub-category row holds its own RecyclerView of products, so the lookup nests: first
        // the sub-category row, then the product inside it.
        return row(row(a.rcvChild, child).findViewById(R.id.rcvChildSub), index);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogPicksCartDetailAndNext() throws Exception {
        InspectionBillingActivity a = open();
        assertEquals("常用项目收藏", text(row(a.rcvParent, 0), R.id.tvProductParentTitle));
        assertEquals("常规检验", text(row(a.rcvParent, 1), R.id.tvProductParentTitle));
        assertEquals(View.VISIBLE, a.rcvChildHeader.getVisibility());
        assertEquals("尿液检验", text(row(a.rcvChildHeader, 1), R.id.tvTitle));
        assertEquals("血常规五分类", text(product(a, 0, 0), R.id.tvTitleSub));
        assertEquals("￥25.00", text(product(a, 0, 0), R.id.tvPrice));

        product(a, 0, 0).performClick();
        product(a, 1, 0).performClick();
        assertEquals("2", a.tvUnReadCount.getText().toString());
        // Picking products priced 25 and 20 gives a count of 2 and a total of 45.0, and the total
        // is formatted differently from the row price.
        assertEquals("￥45.0", a.tvTotalPrice.getText().toString());

        a.layShopCart.performClick();
        idle();
        assertEquals(View.VISIBLE, a.laySelected.getVisibility());
        // Row 0 of the cart is the first pick, so deleting it leaves only the 20.0 product in the
        // total.
        row(a.rcvSelected, 0).findViewById(R.id.ivDel).performClick();
        assertEquals("1", a.tvUnReadCount.getText().toString());
        assertEquals("￥20.0", a.tvTotalPrice.getText().toString());
        row(a.rcvSelected, 0).performClick();
        // Clicking a cart row loads that product's detail, and the test waits for its text to
        // appear.
        waitFor(() -> a.tvLCYY.getText().length() > 0);
        assertEquals("尿常规", a.tvGoodsTitle.getText().toString());
        assertEquals("筛查泌尿系统感染和肾脏疾病。", a.tvLCYY.getText().toString());
        assertEquals("当天出报告", a.tvReportDescTime.getText().toString());
        assertEquals("干化学法加显微镜检查", a.tvCheckWay.getText().toString());

        a.publicToolbar.getRightView().performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchProductActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the current cart, which now holds only product 3.
        assertEquals("3", ((List<ProductInfo.ChildrenBean.ProductListBean>) search.getSerializableExtra("selectProductList")).get(0).getId());

        a.tvNextStep.performClick();
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputBarCodeActivity.class.getName(), next.getComponent().getClassName());
        assertArrayEquals(new String[]{"3"}, next.getStringArrayExtra("ids"));
        assertEquals("尿常规", ((List<ProductInfo.ChildrenBean.ProductListBean>) next.getSerializableExtra("productList")).get(0).getProduct_name());

        // The category in row 3 has no sub-category header, so the header list hides.
        row(a.rcvParent, 3).performClick();
        assertEquals(View.GONE, a.rcvChildHeader.getVisibility());
        assertEquals("甲胎蛋白AFP", text(product(a, 0, 0), R.id.tvTitleSub));
    }

    @Test
    public void nextWithEmptyCartAsksForAPick() throws Exception {
        InspectionBillingActivity a = open();
        product(a, 0, 0).performClick();
        // A second click on the same product unpicks it, so the count badge hides and next is
        // refused.
        product(a, 0, 0).performClick();
        assertEquals(View.GONE, a.layUnreadMsg.getVisibility());
        a.tvNextStep.performClick();
        idle();
        assertEquals("请先选择产品", latestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void starsToggleFavouritesOnServerAndList() throws Exception {
        InspectionBillingActivity a = open();
        assertEquals("血常规", a.collectedProducts.get(0).getProduct_name());

        // Starring the second product of the first sub-category makes it a favourite on the
        // server. It then appears first in the favourites list, and its catalog entry's is_collect
        // becomes "1".
        product(a, 0, 1).findViewById(R.id.ivCollect).performClick();
        waitFor(() -> a.collectAdapter.getItemCount() == 3);
        assertEquals("2", a.collectedProducts.get(0).getId());
        assertEquals("1", a.productInfos.get(1).getChildren().get(0).getProduct_list().get(1).getIs_collect());
        assertEquals(true, server.state.favourites("1").contains(2));
        ImageView star = product(a, 0, 1).findViewById(R.id.ivCollect);
        // The star is checked by the resource its drawable was created from.
        assertEquals(R.drawable.star_selected, shadowOf(star.getDrawable()).getCreatedFromResId());

        // Row 0 of the parent list is the favourites entry; choosing it hides the sub-category
        // list.
        row(a.rcvParent, 0).performClick();
        assertEquals(View.GONE, a.rcvChild.getVisibility());
        assertEquals("血常规五分类", text(row(a.rcvCollect, 1), R.id.tvTitleSub));
        row(a.rcvCollect, 1).performClick();
        // Clicking a favourites row adds it to the cart just as a catalog row does.
        assertEquals("￥25.0", a.tvTotalPrice.getText().toString());
        // Unstarring from the favourites list removes the favourite on the server and turns the
        // matching catalog entry back to "0".
        row(a.rcvCollect, 1).findViewById(R.id.ivCollect).performClick();
        waitFor(() -> a.collectAdapter.getItemCount() == 2);
        assertEquals("0", a.productInfos.get(1).getChildren().get(0).getProduct_list().get(0).getIs_collect());
        assertEquals(false, server.state.favourites("1").contains(1));
    }

    @Test
    public void favouriteMadeInSearchIsMirrored() throws Exception {
        InspectionBillingActivity a = open();
        a.publicToolbar.getRightView().performClick();
        SearchProductActivity s = startNext(SearchProductActivity.class);
        s.customSearchView.getSearchEditView().setText("乙肝");
        // Sends the keyboard's search action, which is what starts the search.
        s.customSearchView.getSearchEditView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> s.productList.size() == 1);
        row(s.rcvList, 0).findViewById(R.id.ivCollect).performClick();
        // The star clicked on the search screen reaches the billing screen still below it, which
        // gains the favourite without being reopened.
        waitFor(() -> a.collectAdapter.getItemCount() == 3);
        assertEquals("乙肝五项", a.collectedProducts.get(0).getProduct_name());
        assertEquals("1", a.productInfos.get(2).getChildren().get(0).getProduct_list().get(1).getIs_collect());
    }
}
