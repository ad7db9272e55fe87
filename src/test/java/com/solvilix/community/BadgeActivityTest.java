package com.solvilix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.community.activity.BadgeActivity;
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
 * The user's badges in the older community module: nothing in this version opens the page, so the
 * test starts it with its intent. The badges the user has come first, then the ones still to be
 * received, each with its receive button.
 */
@RunWith(RobolectricTestRunner.class)
public class BadgeActivityTest {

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
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static BadgeActivity openAs(long userId) {
        User user = new User();
        user.userId = userId;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        return Robolectric.buildActivity(BadgeActivity.class,
                BadgeActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    @Test
    public void theBadgesAreListedAndADeferredOneIsReceived() throws Exception {
        BadgeActivity page = openAs(2701);
        ListView list = page.findViewById(R.id.badge_list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.badge_receive).getVisibility());
        View deferred = list.getAdapter().getView(2, null, list);
        assertEquals("早起达人", ((TextView) deferred.findViewById(R.id.badge_title)).getText().toString());

        deferred.findViewById(R.id.badge_receive).performClick();
        waitFor(() -> list.getAdapter().getView(2, null, list).findViewById(R.id.badge_receive).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.getAdapter().getView(3, null, list).findViewById(R.id.badge_receive).getVisibility());
    }

    @Test
    public void aRefusedListSaysWhy() throws Exception {
        BadgeActivity page = openAs(2702);
        waitFor(() -> "徽章服务维护中".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) page.findViewById(R.id.badge_list)).getAdapter().getCount());
    }
}
