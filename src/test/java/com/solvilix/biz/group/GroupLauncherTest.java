/*
 * Reaches the group and forum screens through ARouter, by path or by interface, from a bare host,
 * and walks each flow screen by screen. Every hop reads the intent the previous activity started
 * from its shadow and builds the next activity from it with Robolectric. Lists are filled from a
 * stub server over HTTP, so every check first polls until the adapter holds the expected number of
 * rows, then forces a layout so rows exist as child views. The server and the base URLs it sets
 * are shared by all tests in the class.
 */
package com.solvilix.biz.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.base.android.BaseActivity;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.R;
import com.solvilix.biz.forum.activity.ForumActivity;
import com.solvilix.biz.forum.activity.ForumHomeActivity;
import com.solvilix.biz.forum.activity.TopicDetailActivity;
import com.solvilix.biz.group.activity.GroupCreateActivity;
import com.solvilix.biz.group.activity.GroupJoinActivity;
import com.solvilix.biz.group.activity.GroupMainActivity;
import com.solvilix.biz.group.activity.MyGroupRankActivity;
import com.solvilix.biz.group.activity.UserGroupActivity;
import com.solvilix.router.group.GroupLauncher;
import com.solvilix.router.group.GroupService;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups and forum: the group launcher and service, found through ARouter, open the forum
 * home (forums, hot topics), a forum's topics and a topic's posts, a group's page, and the group
 * creation form.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLauncherTest {

    /**
     * Static so the server outlives the per-test instances JUnit creates.
     */
    private static StubServer server;

    /**
     * The server is started lazily on the first test and reused afterwards; the null check keeps
     * later tests from starting a second one.
     */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 times with 20 ms sleeps, about 20 seconds, idling the main looper each
     * round so callbacks posted by background requests run. The final assert re-checks, so a
     * condition met on the last round still passes.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Waits until the adapter reports exactly that many rows, then measures with zero specs and
     * lays the list out at a fixed 1080 by 4000 size. Without the layout the RecyclerView has no
     * child views, and getChildAt returns null.
     */
    private static <T extends Activity> RecyclerView listOf(T activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The row index is a child index; it matches the adapter position here because the list has
     * just been laid out from the top with no scrolling.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.row_title)).getText().toString();
    }

    /** A screen of the app's base kind, from which the group service routes. */
    public static class Host extends BaseActivity {
    }

    /**
     * The launcher is looked up by its route path, and a plain Activity is enough as the host for
     * it.
     */
    @Test
    public void theForumHomeLeadsToAForumAndATopic() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ((GroupLauncher) ARouter.getInstance().build(GroupLauncher.GROUP_LAUNCHER).navigation()).startForumHomeActivity(host);
        Intent next = shadowOf(host).getNextStartedActivity();
        ForumHomeActivity home = Robolectric.buildActivity(ForumHomeActivity.class, next).setup().get();
        // the forums' heading, two forums, the hot topics' heading, two topics
        RecyclerView rows = listOf(home, 6);
        // Row 1 is the first forum, since row 0 is the forums' heading.
        assertEquals("雅思备考", title(rows, 1));
        rows.getChildAt(1).performClick();
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView topics = listOf(forum, 2);
        assertEquals("剑桥真题第 15 册的难度", title(topics, 1));
        // The title of row 1 is checked, but row 0 is opened.
        topics.getChildAt(0).performClick();
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, shadowOf(forum).getNextStartedActivity()).setup().get();
        // Waits for the topic's two rows before the title is read.
        listOf(topic, 2);
        assertEquals("地图题总是丢分怎么办", topic.getTitle().toString());
    }

    /**
     * The service's route calls take the app's base activity, hence the Host subclass here.
     */
    @Test
    public void aGroupShowsItsTopicsAndANewGroupOpensOnceCreated() throws Exception {
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        ARouter.getInstance().navigation(GroupService.class).route(host, 71);
        GroupMainActivity group = Robolectric.buildActivity(GroupMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = listOf(group, 3);
        assertEquals("本周打卡安排", title(rows, 1));

        ARouter.getInstance().navigation(GroupLauncher.class).startGroupCreateActivity(host, GroupLauncher.CreateType.CREATE_PRIVATE_GROUP);
        GroupCreateActivity create = Robolectric.buildActivity(GroupCreateActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // An empty name is refused with a toast before anything is sent.
        create.findViewById(R.id.group_create_submit).performClick();
        assertEquals("请输入小组名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.group_create_name)).setText("周末精听小组");
        create.findViewById(R.id.group_create_submit).performClick();
        // The form finishes only after the server answers the create request, so this waits on
        // finishing.
        waitFor(create::isFinishing);
        // The id of the created group comes from the server's answer; 0 would mean the extra was
        // missing.
        assertEquals(74L, shadowOf(create).getNextStartedActivity().getLongExtra("team_id", 0));
    }

    @Test
    public void myGroupsLeadToTheRankAroundMyGroup() throws Exception {
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        ARouter.getInstance().navigation(GroupService.class).routeMyGroup(host);
        GroupMainActivity groups = Robolectric.buildActivity(GroupMainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the rank's row, two tags and their three groups
        RecyclerView rows = listOf(groups, 6);
        assertEquals("小组排名", title(rows, 0));
        // Row 0 is the rank entry and opens the rank page.
        rows.getChildAt(0).performClick();
        MyGroupRankActivity rank = Robolectric.buildActivity(MyGroupRankActivity.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        ListView list = rank.findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 3); // two groups and the load-more footer
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // The first ranked row shows the rank number before the group's name.
        assertEquals("21. 听力精听互助组", ((TextView) list.getChildAt(0).findViewById(R.id.row_title)).getText().toString());
        // Opens the second group in the ranking.
        list.getChildAt(1).performClick();

        // the group's page: not a member of it (the user's group is another), so it can be joined
        UserGroupActivity group = Robolectric.buildActivity(UserGroupActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        ListView page = group.findViewById(R.id.list);
        waitFor(() -> page.getAdapter().getCount() == 3); // the header and two topics
        assertEquals("雅思 7 分冲刺组", ((TextView) group.findViewById(R.id.group_name)).getText().toString());
        group.findViewById(R.id.join_group).performClick();
        GroupJoinActivity join = Robolectric.buildActivity(GroupJoinActivity.class, shadowOf(group).getNextStartedActivity()).setup().get();
        // The join screen finishes once the server has accepted the join.
        waitFor(join::isFinishing);
        assertEquals("已加入小组", ShadowToast.getTextOfLatestToast());
        // Joining also finishes the group page it was started from.
        assertTrue(group.isFinishing());
    }

    @Test
    public void aPrivateGroupAsksItsJoinCodeFirst() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Group 75 is opened straight from its own intent, without going through the service.
        UserGroupActivity group = Robolectric.buildActivity(UserGroupActivity.class, UserGroupActivity.createIntent(host, 75)).setup().get();
        // The private marker appears only after the group's data has loaded.
        waitFor(() -> group.findViewById(R.id.group_private).getVisibility() == android.view.View.VISIBLE);
        group.findViewById(R.id.join_group).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no code entered shows a toast and sends nothing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入加入码", ShadowToast.getTextOfLatestToast());

        // Each tap opens a new dialog, and getLatestDialog returns that newer one.
        group.findViewById(R.id.join_group).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.group_create_privy_code)).setText("0000");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wrong code is checked by the server, so the test waits for the toast.
        waitFor(() -> "加入码不正确".equals(ShadowToast.getTextOfLatestToast()));
    }
}
