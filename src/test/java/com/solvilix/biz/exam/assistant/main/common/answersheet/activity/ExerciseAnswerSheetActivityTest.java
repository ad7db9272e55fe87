/*
 * Drives ExerciseAnswerSheetActivity under Robolectric against a StubServer whose URL is written
 * into SBClient.BASE_API_URL before the activity is built, so the sheet's requests get canned
 * responses. The two helpers serve both tests: waitFor polls a condition while draining the main
 * looper, because responses arrive off the main thread and their callbacks only run when the
 * looper is idled, and tapKey lays out the key board so a row's view holder exists before it is
 * clicked. Each test stops its server in finally, so the server is stopped even when an assertion
 * fails.
 */
package com.solvilix.biz.exam.assistant.main.common.answersheet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.analysis.activity.ExamAnalysisActivity;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;
import com.solvilix.biz.exam.training.sdk.ExamPart;
import com.solvilix.community.view.IndicatorWrapper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A reading section's answer sheet in exercise mode: a cell per question of the served article;
 * submitting with a cell empty only shows the error hint; once all are filled the choices are
 * sent and counted against the served right ones, and the analysis opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseAnswerSheetActivityTest {

    /**
     * A fresh directory per test, removed afterwards, holding response files that a test writes
     * itself.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Up to 1000 rounds of a 20 ms sleep plus a looper drain, about 20 s in all. The last assert
     * checks the condition once more, so a timeout fails with a message instead of passing
     * silently.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static void tapKey(AnswerSheetActivity sheet, int key) {
        RecyclerView keys = sheet.findViewById(R.id.answer_sheet_key_board);
        // A RecyclerView binds view holders only during layout, and
        // findViewHolderForAdapterPosition returns null for a position that is not bound. Without
        // this measure and fixed 1080x400 layout, the click below would throw a
        // NullPointerException.
        keys.measure(0, 0);
        keys.layout(0, 0, 1080, 400);
        keys.findViewHolderForAdapterPosition(key).itemView.performClick();
        // Runs the work the click posted, so the sheet's state reflects the tap before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChoicesAreCountedAgainstTheServedRightOnes() throws Exception {
        StubServer server = new StubServer(new File("src/test/resources/server-data"));
        String url = server.start();
        // Set before buildActivity, because the sheet starts its request during setup.
        SBClient.BASE_API_URL = url;
        try {
            ExamPart part = new ExamPart();
            part.id = "p2";
            part.partType = 2;
            ExamMetadata metadata = new ExamMetadata.Builder().withExamPart(part).build();
            Intent intent = ExerciseAnswerSheetActivity.createIntent(RuntimeEnvironment.getApplication(), metadata, "s21");
            ExerciseAnswerSheetActivity sheet = Robolectric.buildActivity(ExerciseAnswerSheetActivity.class, intent).setup().get();
            RecyclerView keys = sheet.findViewById(R.id.answer_sheet_key_board);
            // The key board starts empty and fills once the response is handled, so the test waits
            // for its four keys.
            waitFor(() -> keys.getAdapter().getItemCount() == 4);

            // With one cell filled and another still empty, submit must stop at the error hint.
            tapKey(sheet, 1);
            shadowOf(sheet).clickMenuItem(R.id.submit);
            assertEquals(View.VISIBLE, sheet.findViewById(R.id.answer_sheet_error_hint).getVisibility());

            // A second tap fills the sheet, so the next submit sends the choices and waits for the
            // response.
            tapKey(sheet, 2);
            shadowOf(sheet).clickMenuItem(R.id.submit);
            // peekNextStartedActivity does not consume the recorded intent, so
            // getNextStartedActivity below still finds it.
            waitFor(() -> shadowOf(sheet).peekNextStartedActivity() != null);
            // One of two counted right; the count depends on the right answers in the served data.
            assertEquals("答对 1 题, 共 2 题", ShadowToast.getTextOfLatestToast());
            Intent analysis = shadowOf(sheet).getNextStartedActivity();
            assertEquals(ExamAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
            // The section id given to createIntent reaches the analysis screen as the "section_id"
            // extra.
            assertEquals("s21", analysis.getStringExtra("section_id"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aQuestionWithoutChoicesShowsAKeyBoardWithoutKeys() throws Exception {
        // Response files sit under the stub's root at a path made of the HTTP method and the URL
        // path, so this file answers a GET of questionnaire/projects/q21.
        File project = new File(folder.getRoot(), "GET/api/v2/questionnaire/projects/q21.json");
        project.getParentFile().mkdirs();
        // The edge case under test: one question whose choices array is empty.
        Files.write(project.toPath(), ("{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": {\"sections\": [{\"id\": \"qs21\","
                + " \"questions\": [{\"id\": \"q21-1\", \"content\": \"Fill in the blank.\", \"choices\": []}]}]}}")
                .getBytes(StandardCharsets.UTF_8));
        // The temp folder is passed alongside the shared resources directory, so this test's own
        // response serves next to the shared canned ones.
        StubServer server = new StubServer(folder.getRoot(), new File("src/test/resources/server-data"));
        SBClient.BASE_API_URL = server.start();
        try {
            ExamPart part = new ExamPart();
            part.id = "p2";
            part.partType = 2;
            ExamMetadata metadata = new ExamMetadata.Builder().withExamPart(part).build();
            Intent intent = ExerciseAnswerSheetActivity.createIntent(RuntimeEnvironment.getApplication(), metadata, "s21");
            ExerciseAnswerSheetActivity sheet = Robolectric.buildActivity(ExerciseAnswerSheetActivity.class, intent).setup().get();
            RecyclerView keys = sheet.findViewById(R.id.answer_sheet_key_board);
            // The test waits on visibility, not on an item count, because the expected count of 0
            // is also the count before anything loads.
            waitFor(() -> keys.getVisibility() == View.VISIBLE);
            // The wrapper is in its content state, so the empty key board is a loaded result and
            // not a failed load.
            assertTrue(((IndicatorWrapper) sheet.findViewById(R.id.answer_sheet_indicator_wrapper)).isContent());
            assertEquals(0, keys.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
