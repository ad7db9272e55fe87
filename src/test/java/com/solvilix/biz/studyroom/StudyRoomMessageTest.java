/*
 * Checks the study room message page against a StubServer: it lists messages with a footer that
 * loads earlier ones, opens a message's post, and sends replies from one shared editor. The server
 * starts once before the class. Each test opens the page through openWithEarlierMessages, then
 * reads rows through row, which lays the list out again on every call so its children match the
 * latest data.
 */
package com.solvilix.biz.studyroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.bay.biz.studyroom.message.activity.StudyRoomMessageActivity;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.studyroom.common.activity.StudyRoomWebPageActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The study room's messages: nothing in this version opens the page, so the test starts it
 * with its own intent. The new messages come first, the footer adds the earlier ones; a comment
 * is answered from the reply editor; a refused or blank reply keeps the editor, which Back closes
 * before it leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomMessageTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        String url = server.start();
        SBClient.BASE_API_URL = url;
        SBClient.BASE_WEB_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 times 20 ms apart, idling the main looper between tries, then asserts once
     * more.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Set by openWithEarlierMessages and read by row and reply, so that method must run first in
     * each test.
     */
    private StudyRoomMessageActivity page;
    private LoadingRecyclerView list;

    /**
     * Measures at an exact 1080 px width and unspecified height, then lays out 4000 px tall so the
     * rows exist as children; position counts laid-out children.
     */
    private View row(int position) {
        RecyclerView view = list.getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 1080, 4000);
        return view.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens the page with its new messages and the footer below them, then the earlier ones. */
    private void openWithEarlierMessages() throws Exception {
        page = Robolectric.buildActivity(StudyRoomMessageActivity.class).setup().get();
        // The list is inside the first child of the message container.
        list = (LoadingRecyclerView) ((android.view.ViewGroup) page.findViewById(R.id.layout_studyroom_message_container)).getChildAt(0)
                .findViewById(R.id.list);
        // Three items at first; row 2 is the footer, read as a plain TextView, and clicking it
        // loads the earlier messages, raising the count to 4.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_studyroom_message_root).getVisibility());
        assertEquals("查看更早的消息", ((TextView) row(2)).getText().toString());
        row(2).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    /**
     * Opens the editor for that row's message, fills it and sends; the editor's hint names the
     * row's author.
     */
    private void reply(int position, String text) {
        row(position).findViewById(R.id.tv_studyroom_message_reply).performClick();
        ((EditText) page.findViewById(R.id.et_studyroom_editor)).setText(text);
        page.findViewById(R.id.tv_studyroom_editor_send).performClick();
    }

    @Test
    public void newMessagesThenEarlierOnesAndACommentIsAnswered() throws Exception {
        openWithEarlierMessages();
        assertEquals("小林", text(row(0), R.id.tv_studyroom_message_nickname));
        assertEquals("精听第 12 天: 连读终于听出来了", text(row(0), R.id.tv_studyroom_message_post));
        // Row 1 offers no reply and row 3 no post link, so those views are GONE.
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_studyroom_message_reply).getVisibility());
        assertEquals("大卫", text(row(2), R.id.tv_studyroom_message_nickname));
        assertEquals(View.GONE, row(3).findViewById(R.id.tv_studyroom_message_post).getVisibility());

        row(0).findViewById(R.id.tv_studyroom_message_post).performClick();
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(StudyRoomWebPageActivity.class.getName(), post.getComponent().getClassName());
        // The post id travels in the key_read_post_id extra of the web page intent.
        assertEquals("p1", post.getStringExtra("key_read_post_id"));

        reply(0, "谢谢");
        EditText editor = page.findViewById(R.id.et_studyroom_editor);
        assertEquals("回复 小林:", editor.getHint().toString());
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reply hides the editor's parent, so the next Back leaves the page.
        assertFalse(((View) editor.getParent()).isShown());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedOrBlankReplyKeepsTheEditorWhichBackCloses() throws Exception {
        openWithEarlierMessages();
        // The server refuses a reply to row 2, and the editor stays shown.
        reply(2, "加油");
        waitFor(() -> "这篇文章已关闭评论".equals(ShadowToast.getTextOfLatestToast()));
        View editor = (View) page.findViewById(R.id.et_studyroom_editor).getParent();
        assertTrue(editor.isShown());

        reply(2, "   ");
        // The blank check shows its toast at once, with no wait, and keeps the editor.
        assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
        // With the editor open, Back closes it instead of leaving the page.
        page.onBackPressed();
        assertFalse(editor.isShown());
        assertFalse(page.isFinishing());
    }
}
