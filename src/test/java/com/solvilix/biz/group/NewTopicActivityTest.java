package com.solvilix.biz.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.R;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.group.activity.NewTopicActivity;
import com.solvilix.biz.model.User;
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
 * Groups and forum, a new topic: nothing in this version opens the page (the group launcher
 * has no new-topic entry), so the test starts it with its own intents. Opened for "my group", it
 * offers the user's group and publishes there; opened for a forum, it publishes there; a blank
 * title is refused, a forum that refuses the topic keeps the page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTopicActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        String url = server.start();
        SBClient.BASE_API_URL = url;
        SBClient.BASE_WEB_URL = url;
    }

    private static void signIn(long userId) {
        User user = new User();
        user.userId = userId;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    private static NewTopicActivity openForMyGroup() throws Exception {
        NewTopicActivity page = Robolectric.buildActivity(NewTopicActivity.class,
                NewTopicActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        waitFor(() -> page.findViewById(R.id.toolbar_spinner) != null);
        return page;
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

    private static void write(NewTopicActivity page, String title, String content) {
        ((EditText) page.findViewById(R.id.topic_title)).setText(title);
        ((EditText) page.findViewById(R.id.topic_content)).setText(content);
        shadowOf(page).clickMenuItem(R.id.publish);
    }

    @Test
    public void aTopicIsPublishedInMyGroup() throws Exception {
        signIn(2601);
        NewTopicActivity page = openForMyGroup();
        assertEquals("我的小组", ((Spinner) page.findViewById(R.id.toolbar_spinner)).getAdapter().getItem(0));

        write(page, "  ", "每天早起听二十分钟");
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        write(page, "第一周打卡心得", "每天早起听二十分钟");
        waitFor(page::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTopicForAnotherForumIsPublishedThere() throws Exception {
        // this user's group's forum (14) refuses the topic, forum 13 takes it
        signIn(2602);
        NewTopicActivity page = Robolectric.buildActivity(NewTopicActivity.class,
                NewTopicActivity.createIntentForForum(RuntimeEnvironment.getApplication(), 13)).setup().get();
        waitFor(() -> page.findViewById(R.id.toolbar_spinner) != null);
        write(page, "第一周打卡心得", "每天早起听二十分钟");
        waitFor(page::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedTopicKeepsThePage() throws Exception {
        // this user's group's forum (14) refuses the topic
        signIn(2602);
        NewTopicActivity page = openForMyGroup();
        write(page, "求推荐听力材料", "四级水平");
        waitFor(() -> "今天发帖太多了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
    }
}
