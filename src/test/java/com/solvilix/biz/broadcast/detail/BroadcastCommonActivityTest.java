/*
 * Tests the broadcast page against one StubServer shared by all tests in the class, started in the
 * first setUp and stopped after the class. open() builds the page for broadcast b1 with a chosen
 * status; status 2 is the streaming case and 1 the not-started case. Messages come from the send
 * button and from pushes to group g-b1 through ImGroups. The chat checks lay the list out by hand,
 * because Robolectric draws nothing on its own, and then read the bound rows.
 */
package com.solvilix.biz.broadcast.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import broadcast.chatroom.MessageListAdapter;
import org.robolectric.RuntimeEnvironment;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.broadcast.R;
import com.solvilix.biz.broadcast.common.api.model.BroadcastExtra;
import com.solvilix.biz.broadcast.detail.components.chatroom.adapter.VModelMessage;
import com.solvilix.biz.broadcast.sdk.im.core.ImGroups;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Broadcasts: the broadcast page loads the broadcast and the chat signature, shows the
 * announcement and joins the chat room; what the user sends and what the IM service pushes show
 * in the room. A broadcast that has not started takes no messages.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastCommonActivityTest {

    /**
     * Static so one server serves every test; JUnit makes a new instance for each test.
     */
    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        // Only the first test starts the server, and later tests reuse its address.
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            // The API and web bases both point at the stub, so the page's loads from either base
            // reach it.
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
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

    private static BroadcastCommonActivity open(int status) {
        // The first BroadcastExtra argument is left empty; only the status changes between tests.
        Intent intent = BroadcastCommonActivity.Companion.intentFor(RuntimeEnvironment.getApplication(),
                "b1", new BroadcastExtra("", status));
        return Robolectric.buildActivity(BroadcastCommonActivity.class, intent).setup().get();
    }

    @Test
    public void aStreamingBroadcastShowsItsAnnouncementAndChat() throws Exception {
        BroadcastCommonActivity page = open(2);
        // The title comes from the served broadcast, so the test waits on it as proof that loading
        // is done.
        waitFor(() -> "雅思听力直播: 地图题".contentEquals(page.getTitle()));
        assertEquals("直播中可以在聊天室提问",
                ((TextView) page.findViewById(R.id.announcement_tv_text)).getText().toString());
        RecyclerView chat = page.findViewById(R.id.chat_list_rv);

        // an empty message is not sent
        page.findViewById(R.id.text_input_send).performClick();
        // Sending nothing must toast and add no row.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat.getAdapter().getItemCount());

        ((EditText) page.findViewById(R.id.text_input_et)).setText(" 地图题怎么预判? ");
        // The text has spaces around it; the row below expects them trimmed.
        page.findViewById(R.id.text_input_send).performClick();
        // A push to g-b1 shows in this page's room; the count of 2 shows the page listens on that
        // group.
        ImGroups.INSTANCE.receive("g-b1", new ImGroups.Message("老师", "", "先看方位词", 0));
        assertEquals(2, chat.getAdapter().getItemCount());
        // The list must be measured and laid out before its child rows exist to read.
        chat.measure(0, 0);
        chat.layout(0, 0, 1080, 2000);
        assertEquals("地图题怎么预判?", ((TextView) chat.getChildAt(0).findViewById(R.id.msg_item_tv_content)).getText().toString());
        assertEquals("先看方位词", ((TextView) chat.getChildAt(1).findViewById(R.id.msg_item_tv_content)).getText().toString());
    }

    @Test
    public void onlyTheFirstMessageHasATopGap() throws Exception {
        BroadcastCommonActivity page = open(2);
        waitFor(() -> "雅思听力直播: 地图题".contentEquals(page.getTitle()));
        RecyclerView chat = page.findViewById(R.id.chat_list_rv);
        // Without an animator, changed rows settle at once instead of leaving extra animated
        // children behind.
        chat.setItemAnimator(null);
        // 30 rows overflow the 300 px window that layout() sets, so scrolling reuses rows.
        for (int i = 0; i < 30; i++) {
            ImGroups.INSTANCE.receive("g-b1", new ImGroups.Message("老师", "", "第" + i + "条", 0));
        }
        chat.scrollToPosition(0);
        layout(chat);
        // scrolling down binds the first message's row again further down
        for (int i = 0; i < 40; i++) {
            // 40 steps of 60 px scroll 2400 px, so rows bound at the top are rebound lower down,
            // and each step checks none keeps the gap.
            chat.scrollBy(0, 60);
            assertGapOnlyAtTheTop(chat);
        }
        // an earlier message put before the others moves the first one down
        chat.scrollToPosition(0);
        layout(chat);
        ((MessageListAdapter) chat.getAdapter()).prependMessages(Collections.singletonList(
                new VModelMessage("", "老师", "10:00", null, "更早的消息")));
        // After prepending, the former first row moves to position 1 and must lose its gap, while
        // the new row at 0 gets it.
        layout(chat);
        assertGapOnlyAtTheTop(chat);
    }

    private static void layout(RecyclerView chat) {
        // Exact specs give a fixed 1080 by 300 window, so only a few rows are laid out at once.
        chat.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        chat.layout(0, 0, 1080, 300);
    }

    /**
     * Checks the rows now laid out: only adapter position 0 may have a top margin, and it must be
     * 15; any rebound row must have its margin reset to 0.
     */
    private static void assertGapOnlyAtTheTop(RecyclerView chat) {
        for (int i = 0; i < chat.getChildCount(); i++) {
            View row = chat.getChildAt(i);
            int position = chat.getChildAdapterPosition(row);
            assertEquals("top gap of message " + position, position == 0 ? 15 : 0,
                    ((ViewGroup.MarginLayoutParams) row.getLayoutParams()).topMargin);
        }
    }

    @Test
    public void aBroadcastNotStartedTakesNoMessages() throws Exception {
        // Status 1 opens the broadcast before it has started.
        BroadcastCommonActivity page = open(1);
        waitFor(() -> "雅思听力直播: 地图题".contentEquals(page.getTitle()));
        EditText input = page.findViewById(R.id.text_input_et);
        // The input is disabled, and its hint says why, instead of a send being refused.
        assertFalse(input.isEnabled());
        assertEquals("直播还没开始哟～暂不支持互动", input.getHint().toString());
    }
}
