package com.solvilix.biz.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.live.activity.LiveRecordActivity;
import com.solvilix.biz.live.activity.LiveRoomActivity;
import com.solvilix.biz.live.activity.TestActivity;
import com.solvilix.biz.live.adapter.MessageAdapter;
import com.solvilix.biz.live.websocket.SocketConnector;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The live room (J54): the module's entry fetches a room and opens it; the room shows its history,
 * what the user sends and what the live service pushes; a closed room shows its record instead.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    private static StubServer server;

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
        waitFor(entry::isFinishing);
        Intent open = shadowOf(entry).getNextStartedActivity();
        assertEquals("r1", open.getStringExtra("room_id"));
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup().get();
        RecyclerView list = room.findViewById(R.id.message_list);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);

        // an empty message is not sent
        room.findViewById(R.id.input_box_send).performClick();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItemCount());

        ((EditText) room.findViewById(R.id.input_box_content)).setText("听懂了");
        room.findViewById(R.id.input_box_send).performClick();
        waitFor(() -> adapter.getItemCount() == 3);
        assertEquals("", ((EditText) room.findViewById(R.id.input_box_content)).getText().toString());

        // the service pushes a new message, and again one already shown
        SocketConnector.hand("[{\"msg\": {\"id\": \"m4\", \"user_id\": \"9\", \"msg_type\": 1, \"content\": \"下面做练习\"}},"
                + " {\"msg\": {\"id\": \"m2\", \"user_id\": \"9\", \"msg_type\": 1, \"content\": \"今天讲雅思听力的地图题\"}}]");
        waitFor(() -> adapter.getItemCount() == 4);
    }

    @Test
    public void aClosedRoomOpensItsRecord() throws Exception {
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class,
                LiveRoomActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), "r2", "t2")).setup().get();
        waitFor(room::isFinishing);
        Intent record = shadowOf(room).getNextStartedActivity();
        assertEquals(LiveRecordActivity.class.getName(), record.getComponent().getClassName());
        LiveRecordActivity activity = Robolectric.buildActivity(LiveRecordActivity.class, record).setup().get();
        RecyclerView.Adapter<?> adapter = ((com.solvilix.biz.common.cview.loading.LoadingRecyclerView)
                activity.findViewById(R.id.message_list)).getAdapter();
        waitFor(() -> adapter.getItemCount() == 2);
    }
}
