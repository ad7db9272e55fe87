package com.solvilix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.group.activity.UserGroupActivity;
import com.solvilix.community.activity.GroupSearchResultActivity;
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

/**
 * Groups, the older community module's group search results: nothing in this version opens
 * the page (the group home that searched is a parked repeat), so the test starts it with its
 * intents. A tag lists its groups and a tapped one opens the built group page; a tag with none shows
 * the empty hint; a refused keyword search says why.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchResultActivityTest {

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
        assertTrue("condition not met in time", condition.call());
    }

    private static GroupSearchResultActivity open(Intent intent) {
        return Robolectric.buildActivity(GroupSearchResultActivity.class, intent).setup().get();
    }

    private static ListAdapter rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void aTagsGroupsAreListedAndOneOpens() throws Exception {
        GroupSearchResultActivity page = open(GroupSearchResultActivity.createTagIntent(RuntimeEnvironment.getApplication(), "kaoyan"));
        ListView list = page.findViewById(R.id.list);
        waitFor(() -> rows(list).getCount() == 2);
        View second = rows(list).getView(1, null, list);
        assertEquals("考研听力打卡", ((TextView) second.findViewById(R.id.group_name)).getText().toString());
        assertEquals("48 人", ((TextView) second.findViewById(R.id.group_size)).getText().toString());
        assertEquals(0, list.getFooterViewsCount());

        list.performItemClick(second, 1, 77);
        Intent group = shadowOf(page).getNextStartedActivity();
        assertEquals(UserGroupActivity.class.getName(), group.getComponent().getClassName());
        assertEquals(77L, group.getLongExtra("team_id", -1));
    }

    @Test
    public void noGroupsShowTheHintAndARefusedSearchSaysWhy() throws Exception {
        GroupSearchResultActivity none = open(GroupSearchResultActivity.createTagIntent(RuntimeEnvironment.getApplication(), "none"));
        waitFor(() -> none.findViewById(R.id.group_empty_container).getVisibility() == View.VISIBLE);

        GroupSearchResultActivity refused = open(GroupSearchResultActivity.createKeywordIntent(RuntimeEnvironment.getApplication(), "listen"));
        // the empty tag page's own late answer may toast after it, so any toast shown counts
        waitFor(() -> ShadowToast.showedToast("搜索太频繁，请稍后再试"));
        assertEquals(0, rows((ListView) refused.findViewById(R.id.list)).getCount());
    }
}
