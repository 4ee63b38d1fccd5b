/*
 * Drives SearchProductActivity under Robolectric, with a logged-in user and products served by the
 * test server. Saved keyword history appears as chips, and a search moves its keyword to the front
 * of that history and hides the list. Products passed in through the intent stay selected, and
 * each pick updates the count and the total price. A favourite toggle is checked against the
 * server's state and against an EventBus post caught by onMainPage, which is registered only
 * around those clicks. The second test covers history taps, single deletes, clearing, and the
 * empty view's dial action.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;
import com.jalroto.yuejiankang.app.ExtraHolder;
import com.jalroto.yuejiankang.app.session.UserPrefs;
import com.jalroto.yuejiankang.mvp.model.entity.ProductInfo.ChildrenBean.ProductListBean;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product search with keyword history, picks, favourites and the next step. */
public class SearchProductActivityTest extends AppTestBase {

    /**
     * Payloads of matching main-page events, in arrival order. It is filled only while this test
     * object is registered with EventBus.
     */
    private final List<String[]> collectEvents = new ArrayList<>();

    @Subscriber(tag = "app/mainPage")
    void onMainPage(ExtraHolder holder) {
        // Only events with this code are kept, so the index 0 check below stays on the favourite
        // event even if other posts use the same tag.
        if (holder.code == 10009) {
            collectEvents.add((String[]) holder.payload);
        }
    }

    /** Lets the frames run (layout). */
    private void settle() {
        // Advances the main looper by 100 ms of its own clock so that posted layout passes run. It
        // does not move the wall clock, hence the separate sleep in child.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A row or a child of it, laid out; history taps wait out the app's 500 ms click throttle (wall clock). */
    private View child(RecyclerView list, int position, int id) throws InterruptedException {
        // The sleep is real time because the throttle reads the wall clock. 510 ms clears the 500
        // ms window with a 10 ms margin, and only the history list pays it.
        Thread.sleep(list.getId() == R.id.rcvSearchHistory ? 510 : 0);
        settle();
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so settle
        // must run first or this line throws.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // An id of 0 asks for the row itself rather than one of its children.
        return id == 0 ? row : row.findViewById(id);
    }

    @Test
    public void searchPickCollectAndGoOn() throws Exception {
        logIn();
        // History is stored as a JSON array string, newest first.
        UserPrefs.setSearchNewsHistory("[\"肝\",\"尿\"]");
        ProductListBean earlier = new ProductListBean();
        earlier.setId("1");
        earlier.setProduct_name("血常规");
        earlier.setProduct_subname("五分类");
        earlier.setProduct_price("25.00");
        Intent intent = new Intent(app, SearchProductActivity.class);
        // A product chosen earlier. After the search its row comes first and is already selected.
        intent.putExtra("selectProductList", new ArrayList<>(Arrays.asList(earlier)));
        SearchProductActivity activity = start(SearchProductActivity.class, intent);
        assertEquals(Arrays.asList("肝", "尿"), activity.historyAdapter.getData());
        // Registered after start so that only events caused by the clicks below are collected.
        EventBus.getDefault().register(this);
        try {
            activity.customSearchView.getSearchEditView().setText("血");
            activity.customSearchView.getSearchEditView().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The search result arrives asynchronously from the test server, where three products
            // match this keyword.
            waitFor(() -> activity.productList.size() == 3);
            assertEquals(View.GONE, activity.rcvSearchHistory.getVisibility());
            // The new keyword is put in front of the older ones.
            assertEquals("[\"血\",\"肝\",\"尿\"]", UserPrefs.getSearchNewsHistory());
            assertEquals("1", activity.productList.get(0).getId());
            assertTrue(activity.productList.get(0).isSelect());
            assertFalse(activity.productList.get(1).isSelect());

            child(activity.rcvList, 1, 0).performClick();
            assertTrue(activity.productList.get(1).isSelect());
            // The count includes the product passed in through the intent, so one click gives 2.
            assertEquals("2", activity.tvUnReadCount.getText().toString());
            assertEquals("￥105.0", activity.tvTotalPrice.getText().toString());

            child(activity.rcvList, 0, R.id.ivCollect).performClick();
            // The favourite click goes to the server. Waiting on the flag makes the server-state
            // and event checks below see its result.
            waitFor(() -> "0".equals(activity.productList.get(0).getIs_collect()));
            assertFalse(server.state.favourites("1").contains(1));
            assertArrayEquals(new String[]{"1", "1"}, collectEvents.get(0));
        } finally {
            // Unregistering in finally keeps this subscriber from lingering even when an assertion
            // above fails.
            EventBus.getDefault().unregister(this);
        }

        // The cart shows the selected list, in which row 1 is the product picked by the click
        // above.
        activity.layShopCart.performClick();
        child(activity.rcvSelected, 1, 0).performClick();
        assertEquals(View.VISIBLE, activity.layGoodsDetail.getVisibility());
        // The detail text is filled by a later request, so the test waits for it before comparing
        // with the server's test_method field.
        waitFor(() -> activity.tvCheckWay.getText().length() > 0);
        assertEquals(server.state.product(2).get("test_method").getAsString(), activity.tvCheckWay.getText().toString());

        activity.tvNextStep.performClick();
        InputBarCodeActivity next = startNext(InputBarCodeActivity.class);
        // Ids are passed on in selection order: the earlier product first, then the new pick.
        assertArrayEquals(new String[]{"1", "2"}, next.getIntent().getStringArrayExtra("ids"));
    }

    @Test
    public void historyChipSearchesRemovesAndClears() throws Exception {
        logIn();
        UserPrefs.setSearchNewsHistory("[\"肝\",\"尿\",\"血\"]");
        // Nothing is selected yet, so next step only shows a toast and starts no activity.
        SearchProductActivity activity = start(SearchProductActivity.class);
        activity.tvNextStep.performClick();
        assertEquals("请先选择产品", latestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Position 0 of the history list is its header; the chips follow.
        child(activity.rcvSearchHistory, 2, R.id.tvTitle).performClick();
        // Position 2 is the second chip, 尿, and tapping it runs a search for that keyword, which
        // matches one product.
        waitFor(() -> activity.productList.size() == 1);
        assertEquals("尿常规", activity.productList.get(0).getProduct_name());
        assertEquals("尿", activity.customSearchView.getSearchEditView().getText().toString());
        // The tapped keyword moves to the front, ahead of the former first entry.
        assertEquals("[\"尿\",\"肝\",\"血\"]", UserPrefs.getSearchNewsHistory());

        activity.customSearchView.getSearchEditView().setText("");
        // Emptying the search text brings the history list back.
        assertEquals(View.VISIBLE, activity.rcvSearchHistory.getVisibility());
        // After the reorder, position 2 holds 肝, so deleting it leaves the other two keywords.
        child(activity.rcvSearchHistory, 2, R.id.ivDelete).performClick();
        assertEquals(Arrays.asList("尿", "血"), activity.historyAdapter.getData());
        assertEquals("[\"尿\",\"血\"]", UserPrefs.getSearchNewsHistory());
        // The list rebinds, so position 2 now shows the entry that followed the deleted one.
        assertEquals("血", ((TextView) child(activity.rcvSearchHistory, 2, R.id.tvTitle)).getText().toString());

        // The clear button sits on the header row at position 0.
        child(activity.rcvSearchHistory, 0, R.id.ivClear).performClick();
        assertTrue(activity.historyAdapter.getData().isEmpty());
        // Clearing stores an empty string, not an empty JSON array.
        assertEquals("", UserPrefs.getSearchNewsHistory());

        // With no history the empty view offers the hotline.
        settle();
        // The empty view belongs to the adapter rather than to a list position, so it is reached
        // through getEmptyView.
        View contactUs = activity.historyAdapter.getEmptyView().findViewById(R.id.layContactUs);
        assertTrue(contactUs.isShown());
        contactUs.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
