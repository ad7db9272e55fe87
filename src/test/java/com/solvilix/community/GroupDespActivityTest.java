/*
 * Saves a User holding only an id as the current account, starts the description page for a team
 * and waits for the stub server's answer to fill it. User 2801 with team 78 is treated as the
 * leader and sees the management entry; user 2802 with team 79 does not. Clicks are checked
 * through the intents the page starts. Quitting goes through the confirm dialog and then a server
 * call, whose answer either finishes the page or shows a refusal toast.
 */
package com.solvilix.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.community.activity.GroupBadgeActivity;
import com.solvilix.community.activity.GroupDespActivity;
import com.solvilix.community.activity.GroupManageActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups, the older community module's group description: nothing in this version opens it
 * (the older group home is a parked repeat), so the test starts it with its intent. It shows the
 * group and the user's own points; a leader sees the management entry; the badges open from it;
 * quitting asks first, then closes the page, or says why it was refused.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupDespActivityTest {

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

    private static GroupDespActivity openAs(long userId, long teamId) {
        User user = new User();
        user.userId = userId;
        // Saved before the activity is built, so anything the page reads while it is set up sees
        // this user.
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        return Robolectric.buildActivity(GroupDespActivity.class,
                GroupDespActivity.createIntent(RuntimeEnvironment.getApplication(), teamId)).setup().get();
    }

    private static String text(GroupDespActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Taps quit, takes the newest dialog as an androidx AlertDialog and presses its positive
     * button; another dialog type would fail the cast.
     */
    private static void confirmQuit(GroupDespActivity page) {
        page.findViewById(R.id.group_quit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aLeaderSeesTheGroupOpensItsBadgesAndQuits() throws Exception {
        GroupDespActivity page = openAs(2801, 78);
        // The points text is used as the sign that the answer has been applied; the other fields
        // are checked after it.
        waitFor(() -> "320".equals(text(page, R.id.group_user_points)));
        assertEquals("晨读小组78的论坛", text(page, R.id.group_title));
        assertEquals("创办时间：2015-03-01", text(page, R.id.group_create_time));
        // Shown as members over the limit.
        assertEquals("12/50", text(page, R.id.group_member_count));
        assertEquals(View.VISIBLE, page.findViewById(R.id.group_manage).getVisibility());

        page.findViewById(R.id.group_manage).performClick();
        // getNextStartedActivity consumes each intent it returns, so the next call sees the badge
        // intent.
        assertEquals(GroupManageActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.group_badge).performClick();
        Intent badges = shadowOf(page).getNextStartedActivity();
        assertEquals(GroupBadgeActivity.class.getName(), badges.getComponent().getClassName());
        // The team id travels under the "teamId" key; the default of -1 makes a missing extra fail
        // the check.
        assertEquals(78L, badges.getLongExtra("teamId", -1));

        confirmQuit(page);
        waitFor(page::isFinishing);
    }

    @Test
    public void aRefusedQuitKeepsThePage() throws Exception {
        GroupDespActivity page = openAs(2802, 79);
        waitFor(() -> "45".equals(text(page, R.id.group_user_points)));
        // A non-leader's management entry is GONE, not merely hidden.
        assertEquals(View.GONE, page.findViewById(R.id.group_manage).getVisibility());

        confirmQuit(page);
        // The refusal toast appears and the page stays open.
        waitFor(() -> "组长不能退出小组".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}
