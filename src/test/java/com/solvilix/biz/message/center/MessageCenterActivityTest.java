/*
 * Tests the message centre and the notification settings against a stub server that answers from a
 * class-wide temporary folder. Each test writes the answers it needs as files named by HTTP method
 * and path, as a .json body or as a .status code. Before each test, setUp turns on HttpDebugUtil's
 * debug mode with the application and sets the API v3 base URL to the stub. The screens are opened
 * through the intents that ServiceRegistry's services create. settle polls without asserting, so
 * each test asserts afterwards.
 */
package com.solvilix.biz.message.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.notification.NotificationSettingActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.checkin.ids.ViewIds;
import md.MessageRouter;
import message.MessageCenterService;

/**
 * The message centre the bell opens: the user's messages with their read state, a tap marking one
 * read, an empty answer, and the notification settings whose refused switch goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    // One server for the class: the message repository keeps the client it was first made with.
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started once, serving the class rule's folder, which lasts for all tests in the class.
     */
    private static StubServer server;
    /**
     * The application every intent and HttpDebugUtil call is given.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(folder.getRoot());
            server.start();
        }
        // Set before every test: debug mode is turned on and the v3 base URL is pointed at the
        // stub's address.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.baseUrl());
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    /**
     * Writes an answer file under the folder, creating the directories its path needs. A later
     * write to the same path replaces the earlier answer.
     */
    private void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests answer on an io thread: up to 20 s on a busy machine. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Idles the looper before sleeping, which is the reverse of the other tests' helpers. When
        // time runs out it returns without failing.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() runs create, start and resume, and the following idle lets work posted during
        // setup run before the test continues.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        // The screen's LoadingRecyclerView wraps the list. The inner RecyclerView is taken from it
        // and measured exactly at 1080 by 1920, then laid out, so rows bind without a window. Each
        // call repeats this, so polls see fresh rows.
        RecyclerView view = ((LoadingRecyclerView) activity.findViewById(ViewIds.lrv_message_center)).getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    @Test
    public void bellOpensTheMessagesAndATapMarksOneRead() throws Exception {
        // Two messages are served: m2 is unread with read_state 0 and comes first, and m1 is read.
        write("GET/notification/messages.json", "{\"total\": 2, \"objects\": ["
                + "{\"id\": \"m2\", \"title\": \"获得新徽章\", \"content\": \"恭喜\", \"read_state\": 0, \"created_at\": \"2024-05-20T12:00:00\"},"
                + "{\"id\": \"m1\", \"title\": \"系统通知\", \"content\": \"新课程\", \"read_state\": 1, \"created_at\": \"2024-05-18T09:00:00\"}]}");
        write("PUT/notification/messages/{id}/read.json", "{}");
        // Opened as the bell would open it, with its source label passed along.
        Intent intent = ServiceRegistry.getInstance().getService(MessageCenterService.class).createIntent(app, "小铃铛");
        MessageCenterActivity activity = open(MessageCenterActivity.class, intent);
        // Polls until both rows are bound with their unread hint views, not only until two
        // children exist.
        settle(() -> list(activity).getChildCount() >= 2 && list(activity).getChildAt(1)
                .findViewById(ViewIds.view_message_center_list_item_unread_hint) != null);

        RecyclerView list = list(activity);
        View unread = list.getChildAt(0);
        assertEquals("获得新徽章", ((TextView) unread.findViewById(ViewIds.tv_message_center_list_item_title)).getText().toString());
        assertEquals(View.VISIBLE, unread.findViewById(ViewIds.view_message_center_list_item_unread_hint).getVisibility());
        // A read message's unread hint is hidden.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(ViewIds.view_message_center_list_item_unread_hint).getVisibility());

        // Tapping the unread message sends the read PUT, and its hint hides once that answers.
        unread.performClick();
        settle(() -> list(activity).getChildAt(0)
                .findViewById(ViewIds.view_message_center_list_item_unread_hint).getVisibility() == View.GONE);
        assertEquals(View.GONE, list(activity).getChildAt(0)
                .findViewById(ViewIds.view_message_center_list_item_unread_hint).getVisibility());
    }

    @Test
    public void noMessagesShowTheEmptyRow() throws Exception {
        write("GET/notification/messages.json", "{\"total\": 0, \"objects\": []}");
        // Opened with a null source, directly through the activity's createIntent.
        MessageCenterActivity activity = open(MessageCenterActivity.class, MessageCenterActivity.createIntent(app, null));
        // With no messages the list shows a single plain TextView row instead of message rows.
        settle(() -> list(activity).getChildAt(0) instanceof TextView
                && "暂无内容".contentEquals(((TextView) list(activity).getChildAt(0)).getText()));
        View row = list(activity).getChildAt(0);
        assertTrue(row instanceof TextView);
        assertEquals("暂无内容", ((TextView) row).getText().toString());
    }

    @Test
    public void aRefusedSwitchGoesBackAndAnAcceptedOneStays() throws Exception {
        // The switches are checked when a type is not blocked. System starts checked and badge
        // starts unchecked.
        write("GET/notification/block_settings.json", "{\"objects\": ["
                + "{\"type\": \"system\", \"name\": \"系统消息\", \"blocked\": false},"
                + "{\"type\": \"badge\", \"name\": \"徽章通知\", \"blocked\": true}]}");
        // The .status file gives the block request for system the code 400, and the .json file
        // beside it gives the refusal body.
        write("POST/notification/block_settings/system.status", "400");
        write("POST/notification/block_settings/system.json", "{\"msg\": \"系统消息不能关闭\"}");
        // Tapping badge unblocks it, and the DELETE is answered with an empty body.
        write("DELETE/notification/block_settings/badge.json", "{}");
        Intent intent = ServiceRegistry.getInstance().getService(MessageRouter.class).createNotificationSettingIntent(app);
        NotificationSettingActivity activity = open(NotificationSettingActivity.class, intent);
        android.view.ViewGroup rows = activity.findViewById(ViewIds.notification_setting_container);
        settle(() -> rows.getChildCount() >= 2);
        CompoundButton system = rows.getChildAt(0).findViewById(ViewIds.notification_disable);
        CompoundButton badge = rows.getChildAt(1).findViewById(ViewIds.notification_disable);
        assertTrue(system.isChecked());
        assertFalse(badge.isChecked());

        // The tap unchecks system at once. Once the POST is refused, the screen puts the switch
        // back to checked, so the poll waits for that.
        system.performClick();
        badge.performClick();
        // the refused switch goes back once the server answered
        settle(system::isChecked);
        assertTrue(system.isChecked());
        // Badge's DELETE was accepted, so its switch keeps the checked state from the tap.
        assertTrue(badge.isChecked());
    }
}
