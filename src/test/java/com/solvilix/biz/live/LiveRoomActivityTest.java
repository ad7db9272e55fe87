/*
 * Tests the live room against a stub server that answers from two folders: a temporary one the
 * tests rewrite, laid over server-data. The entry screen fetches a room and starts it. The room
 * loads its history, sends typed messages, and adds pushed messages while dropping any whose id it
 * already shows. A closed room finishes and starts its record screen instead. The room's periodic
 * state check runs on RxJava's computation scheduler. One test swaps that scheduler for a
 * TestScheduler so it can drive the check, and the hook is reset after every test.
 */
package com.solvilix.biz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.live.activity.LiveRecordActivity;
import com.solvilix.biz.live.activity.LiveRoomActivity;
import com.solvilix.biz.live.activity.TestActivity;
import com.solvilix.biz.live.adapter.MessageAdapter;
import com.solvilix.biz.live.websocket.SocketConnector;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * The live room: the module's entry fetches a room and opens it; the room shows its history,
 * what the user sends and what the live service pushes; a closed room shows its record instead, and
 * a room that closes while the user is in it says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private static StubServer server;
    /** Laid over server-data: answers a test changes while it runs. */
    private static File changed;

    @Before
    public void setUp() throws Exception {
        // The temporary folder is created only together with the server, so the one folder serves
        // the whole class.
        if (server == null) {
            changed = Files.createTempDirectory("live").toFile();
            server = new StubServer(changed, new File("src/test/resources/server-data"));
            String url = server.start();
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @After
    public void resetHooks() {
        // RxJavaHooks are static. Resetting them stops one test's TestScheduler from driving
        // scheduling in the next test.
        RxJavaHooks.reset();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Overwrites the answer to GET room info for roomId with a full response envelope whose data
     * is the given state JSON. The next poll of that room reads the new state.
     */
    private static void answerRoomState(String roomId, String state) throws Exception {
        File answer = new File(changed, "GET/api/v2/live/rooms/" + roomId + "/info.json");
        // The room's folder may not exist yet on the first write.
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), ("{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": " + state + "}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    @Test
    public void theRoomShowsHistorySentAndPushedMessages() throws Exception {
        TestActivity entry = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The entry screen finishes once it has started the room, so finishing marks the fetch as
        // done.
        waitFor(entry::isFinishing);
        Intent open = shadowOf(entry).getNextStartedActivity();
        assertEquals("r1", open.getStringExtra("room_id"));
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup().get();
        RecyclerView list = room.findViewById(R.id.message_list);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        // The served history for room r1 holds two messages.
        waitFor(() -> adapter.getItemCount() == 2);

        // an empty message is not sent
        room.findViewById(R.id.input_box_send).performClick();
        // Sending an empty message only shows a toast, and the list keeps its two messages.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItemCount());

        ((EditText) room.findViewById(R.id.input_box_content)).setText("听懂了");
        room.findViewById(R.id.input_box_send).performClick();
        // The sent message is appended once the send completes, and the input box is cleared.
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals("", ((EditText) room.findViewById(R.id.input_box_content)).getText().toString());

        // the service pushes a new message, and again one already shown
        SocketConnector.hand("[{\"msg\": {\"id\": \"m4\", \"user_id\": \"9\", \"msg_type\": 1, \"content\": \"下面做练习\"}},"
                + " {\"msg\": {\"id\": \"m2\", \"user_id\": \"9\", \"msg_type\": 1, \"content\": \"今天讲雅思听力的地图题\"}}]");
        // Of the two pushed messages, m4 is new and m2 is already in the history. Only one row is
        // added, taking the count from 3 to 4.
        waitFor(() -> adapter.getItemCount() == 4);
    }

    @Test
    public void aClosedRoomOpensItsRecord() throws Exception {
        // The server answers room r2 as closed, so the room finishes itself without staying open.
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "r2", "t2")).setup().get();
        waitFor(room::isFinishing);
        Intent record = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveRecordActivity.class.getName(), record.getComponent().getClassName());
        LiveRecordActivity activity = Robolectric.buildActivity(LiveRecordActivity.class, record).setup().get();
        // The record screen's list is a LoadingRecyclerView, so its adapter is taken from that
        // wrapper.
        RecyclerView.Adapter<?> adapter = ((com.solvilix.biz.common.cview.loading.LoadingRecyclerView)
                activity.findViewById(R.id.message_list)).getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
    }

    @Test
    public void aRoomClosedWhileTheUserIsInItSaysSo() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is replaced by the test clock. The 20 s state check then
        // fires only when the clock is advanced.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        // The room starts open without voice, so the voice button is not expected to show yet.
        answerRoomState("r3", "{\"status\": 1, \"can_push_voice\": false}");
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(RuntimeEnvironment.getApplication(), "r3", "t3")).setup().get();
        RecyclerView list = room.findViewById(R.id.message_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // the room's state is checked every 20 s: first it is open and allows voice, then it closes
        answerRoomState("r3", "{\"status\": 1, \"can_push_voice\": true}");
        View voice = room.findViewById(R.id.input_box_voice);
        // Each poll advances the clock by 1 s, so about 20 polls reach the next check, which reads
        // the rewritten state.
        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return voice.getVisibility() == View.VISIBLE;
        });
        // With status 0, the next check finds the room closed and shows a dialog instead of
        // finishing.
        answerRoomState("r3", "{\"status\": 0, \"can_push_voice\": false}");
        waitFor(() -> {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing();
        });
        // The dialog's message offers the class record.
        assertEquals("聊天室已经关闭，点击查看课堂记录～", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
    }
}
