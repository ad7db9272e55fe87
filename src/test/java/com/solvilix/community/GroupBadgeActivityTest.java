/*
 * Starts a StubServer over files in src/test/resources/server-data and points
 * SBClient.BASE_API_URL at it for the whole class. Each test opens the badge page for a team id
 * and polls until the asynchronous answer is shown. Team 75 gets a list of badges; team 76 gets a
 * refusal.
 */
package com.solvilix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.community.activity.GroupBadgeActivity;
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
 * Groups, a group's badges in the older community module: nothing in this version opens the
 * page (its caller, the group description page, is parked), so the test starts it with its intent.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBadgeActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        // start returns the server's base address, which the static client field then uses for
        // every request.
        SBClient.BASE_API_URL = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Sleeps 20 ms and idles the main looper up to 1000 times, about 20 seconds, then checks once
     * more so a timeout fails with a message.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static GroupBadgeActivity open(long teamId) {
        return Robolectric.buildActivity(GroupBadgeActivity.class,
                GroupBadgeActivity.createIntent(RuntimeEnvironment.getApplication(), teamId)).setup().get();
    }

    @Test
    public void theGroupsBadgesAreListedUnderTheHeader() throws Exception {
        GroupBadgeActivity page = open(75);
        ListView list = page.findViewById(R.id.list);
        // The refused case below leaves a count of 1 with nothing listed, so one of these 3
        // adapter positions is not a badge.
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Builds the view for position 1 directly, with no recycled view, to read its texts.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("打卡百日", ((TextView) row.findViewById(R.id.badge_title)).getText().toString());
        assertEquals("12 人获得", ((TextView) row.findViewById(R.id.badge_count)).getText().toString());
    }

    @Test
    public void aRefusedAnswerSaysWhyAndListsNothing() throws Exception {
        GroupBadgeActivity page = open(76);
        waitFor(() -> "小组不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The count stays at 1, the same extra position seen in the listed case.
        assertEquals(1, ((ListView) page.findViewById(R.id.list)).getAdapter().getCount());
    }
}
