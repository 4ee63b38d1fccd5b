/*
 * Drives UserActivity through the storage permission, the first page of the users list, loading
 * more at the end of the list, and a pull-to-refresh that must rebuild the list from the first
 * page. The permission is granted on the shadow application and the result is then handed to the
 * activity by hand, since Robolectric does not answer the request itself. Before refreshing, the
 * test edits the test server's users under the state's lock. A changed login shown first then
 * proves the refresh reloaded the list rather than appending to it.
 */
package com.jalroto.yuejiankang.mvp.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.jalroto.yuejiankang.AppTestBase;
import com.jalroto.yuejiankang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** After the storage permission, /users fills a two-column grid; swipe-to-refresh reloads from the start. */
public class UserActivityTest extends AppTestBase {

    /**
     * Reads names only from laid-out children, so the result follows what is on screen, not the
     * adapter's contents.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            // Children without a name view are skipped.
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    @Test
    public void showsFirstPageAndRefreshReloadsFromStart() throws Exception {
        UserActivity activity = start(UserActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefreshLayout);
        // Waits until more than two names are shown, the spinner has stopped and the first avatar
        // holds a loaded picture.
        waitFor(() -> names(list).size() > 2 && !refresh.isRefreshing()
                && showsLoadedPicture(list.getChildAt(0).findViewById(R.id.iv_avatar)));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // since=1: the page starts after user 1; the avatar (not the layout's placeholder) came through the image loader
        assertEquals(List.of("bob", "carol", "dave"), names(list).subList(0, 3));

        // the next page comes when the end of the list is reached
        int shown = list.getAdapter().getItemCount();
        // Scrolling to the last item triggers the next page, which raises the adapter count above
        // the first page's size.
        list.scrollToPosition(shown - 1);
        waitFor(() -> list.getAdapter().getItemCount() > shown);

        // Server threads read the same list, so the edit is made under its lock.
        synchronized (server.state) {
            for (JsonObject user : server.state.users) {
                if (user.get("id").getAsInt() == 2) user.addProperty("login", "bobby");
            }
        }
        // The refresh listener is read from the private mListener field so onRefresh can be called
        // as a swipe would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // Scrolls back to the top so the first rows are laid out and names can see them.
        list.scrollToPosition(0);
        waitFor(() -> !names(list).isEmpty() && names(list).get(0).equals("bobby"));
        assertEquals("carol", names(list).get(1));
        // The spinner stops once the reload is done.
        assertFalse(refresh.isRefreshing());
    }
}
