/*
 * Starts a StubServer over src/test/resources/server-data, points SBClient.BASE_API_URL at it and
 * opens the member rank page for a team. Further pages are requested by calling the page's private
 * scroll listener, taken by reflection, with positions that reach the end of the list. The tests
 * check the row count and the footer count, and expect no footer once the last page is in or after
 * a refusal.
 */
package com.solvilix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.community.activity.GroupUserRankActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Groups, a group's members by rank in the older community module: nothing in this version
 * opens the page (its caller, the group description page, is parked), so the test starts it with
 * its intent. The rows come page by page as the list reaches its end; after the last page the
 * loading footer goes.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupUserRankActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        SBClient.BASE_API_URL = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Up to 1000 rounds of 20 ms sleep and a main looper idle, about 20 seconds, then one
        // final check that fails with a message.
        assertTrue("condition not met in time", condition.call());
    }

    private static GroupUserRankActivity open(long teamId) {
        return Robolectric.buildActivity(GroupUserRankActivity.class,
                GroupUserRankActivity.createIntent(RuntimeEnvironment.getApplication(), teamId)).setup().get();
    }

    private static ListAdapter rows(ListView list) {
        // The list adapter wraps the rows together with the footer; the wrapped adapter counts
        // only the member rows.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void theMembersComePageByPageUntilTheLast() throws Exception {
        GroupUserRankActivity page = open(75);
        ListView list = page.findViewById(R.id.list);
        // At least two rows means the first page is in; the exact count is not fixed here.
        waitFor(() -> rows(list).getCount() >= 2);
        View first = rows(list).getView(0, null, list);
        assertEquals("晨读小王", ((TextView) first.findViewById(R.id.user_nickname)).getText().toString());
        // Points and check-in rate are joined into one line.
        assertEquals("320 贡献 · 打卡率 98%", ((TextView) first.findViewById(R.id.user_points)).getText().toString());

        // The field is found by the name "scrollListener", so renaming it breaks this test.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(page, "scrollListener");
        // First visible 0, 4 visible and 4 in total puts the last item on screen.
        scroll.onScroll(list, 0, 4, 4);
        waitFor(() -> rows(list).getCount() == 3);
        // The footer is gone once the last page, bringing the third row, has arrived.
        assertEquals(0, list.getFooterViewsCount());
        // Reaching the end again after the last page leaves the count at 3.
        scroll.onScroll(list, 0, 4, 4);
        assertEquals(3, rows(list).getCount());
    }

    @Test
    public void aRefusedPageSaysWhy() throws Exception {
        GroupUserRankActivity page = open(76);
        ListView list = page.findViewById(R.id.list);
        waitFor(() -> "小组不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused first page adds no rows and leaves no footer.
        assertEquals(0, rows(list).getCount());
        assertEquals(0, list.getFooterViewsCount());
    }
}
