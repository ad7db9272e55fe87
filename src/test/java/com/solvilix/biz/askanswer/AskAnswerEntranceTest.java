/*
 * Tests the ask-and-answer entrance against a StubServer that serves files from a data directory.
 * The first test opens the entrance through the debug page's button and checks the first row of
 * the served answers. The second test writes its own refusal into a temporary directory and checks
 * the failure text and toast. Each test starts its own server, points the API base at it, and
 * stops it in a finally block.
 */
package com.solvilix.biz.askanswer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.askanswer.activity.AskAnswerEntranceActivity;
import com.solvilix.biz.askanswer.common.debug.DebugActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Ask and answer: nothing in this version opens the debug page or the entrance (the ask_answer
 * launcher opens no page), so the test starts the debug page, whose button opens the entrance, the
 * first page of answers; a refused answer page says the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class AskAnswerEntranceTest {

    /**
     * Holds the per-test data directory for the refusal case; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls up to 1000 times, 20 ms apart (about 20 seconds), idling the main looper each round so
     * posted results reach the views. The last check fails the test if the condition never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static StubServer serve(File data) throws Exception {
        StubServer server = new StubServer(data);
        // start() gives the server's base address, so the app's API calls go to the stub.
        SBClient.BASE_API_URL = server.start();
        return server;
    }

    @Test
    public void theDebugButtonOpensTheEntranceWithTheAnswers() throws Exception {
        // The shared data directory that holds the two answers the first test expects.
        StubServer server = serve(new File("src/test/resources/server-data"));
        try {
            DebugActivity debug = Robolectric.setupActivity(DebugActivity.class);
            debug.findViewById(R.id.debug).performClick();
            // Robolectric records the debug button's start without running it, so the intent is
            // taken and checked first.
            Intent intent = shadowOf(debug).getNextStartedActivity();
            assertEquals(AskAnswerEntranceActivity.class.getName(), intent.getComponent().getClassName());

            AskAnswerEntranceActivity page = Robolectric.buildActivity(AskAnswerEntranceActivity.class, intent).setup().get();
            RecyclerView list = page.findViewById(R.id.ask_answer_list);
            // The list fills after the asynchronous load; two rows are expected from the shared
            // data.
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // Without measure and layout the RecyclerView creates no child views, and
            // getChildAt(0) would be null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            View row = list.getChildAt(0);
            assertEquals("怎样记住不规则动词？", ((TextView) row.findViewById(R.id.ask_answer_question)).getText().toString());
            assertEquals("12 赞同 · 3 评论", ((TextView) row.findViewById(R.id.ask_answer_counts)).getText().toString());
            // With answers loaded, the empty or failure text stays hidden.
            assertEquals(View.GONE, page.findViewById(R.id.ask_answer_empty).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRefusedPageSaysTheServersMessage() throws Exception {
        // The stub reads a request's answer from a file named after its method and path, so this
        // file answers the entrance's GET.
        File answers = new File(folder.getRoot(), "GET/api/v1/ask/answers.json");
        answers.getParentFile().mkdirs();
        // A nonzero status_code with a message stands for the server refusing the page.
        Files.write(answers.toPath(), "{\"status_code\": 1, \"msg\": \"问答暂不开放\"}".getBytes(StandardCharsets.UTF_8));
        StubServer server = serve(folder.getRoot());
        try {
            AskAnswerEntranceActivity page = Robolectric.setupActivity(AskAnswerEntranceActivity.class);
            TextView empty = page.findViewById(R.id.ask_answer_empty);
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            // The empty view shows a fixed failure text, and the server's own message goes to the
            // toast.
            assertEquals("加载失败", empty.getText().toString());
            assertEquals("问答暂不开放", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }
}
