/*
 * Tests the translation model essay screen and its self grade screen under Robolectric. The essay
 * test uses answer to write its own canned responses into a temporary folder, points the app at a
 * StubServer through HttpDebugUtil's debug base URL, and uses settle to poll until the served
 * translation is bound. It then checks that grade passes the section's total score on, and that
 * redo, on a second screen built from the same intent, starts the entrance and finishes. The grade
 * test needs no server: it feeds a malformed score and checks that the screen stays open.
 */
package com.solvilix.biz.exam.assistant.main.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.common.writing.WritingExamMetadata;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The translation part's last step: the model translations of the served section beside the
 * uploaded photos; the grade button goes on to the self grading with the section's full score,
 * and redo resets the section and starts the part again at its entrance.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTranslationModelEssayActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a response body under the stub's root at a path made of the method and the URL path.
     * For example, GET/api/v2/assistant/sections/t1.json answers a GET of sections/t1. mkdirs
     * creates the folders first, since Files.write does not.
     */
    private void answer(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests answer on an io thread: up to 20 s on a busy machine. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of a 50 ms sleep, each followed by 100 ms of looper time. Unlike the
        // waitFor helpers in other tests, settle never asserts, so callers check the outcome
        // themselves.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // idleFor also advances the looper clock, so delayed posts run and not only those
            // already due.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        }
    }

    private static boolean loaded(ExamTranslationModelEssayActivity essay) {
        // "folk art" appears only in the served high_level_trans, so finding it shows that the
        // response has been bound to the view.
        return ((android.widget.TextView) essay.findViewById(R.id.high_score_translation)).getText().toString().contains("folk art");
    }

    @Test
    public void showsTheModelTranslationsThenGradesOrRedoes() throws Exception {
        answer("GET/api/v2/assistant/sections/t1.json", "{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": {\"id\": \"t1\","
                + " \"total_score\": 15, \"high_level_trans\": \"Paper cutting is a folk art.\", \"average_trans\": \"Paper cut is art.\"}}");
        answer("PUT/api/v2/assistant/sections/t1/redo.json", "{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": {}}");
        StubServer server = new StubServer(folder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        // The base URL is set through the debug settings with the debug flag on, instead of
        // through SBClient.BASE_API_URL.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiBaseUrl(app, server.start());
        try {
            WritingExamMetadata metadata = new WritingExamMetadata();
            metadata.sectionId = "t1";
            metadata.title = "2023年6月四级";
            Intent intent = ExamTranslationModelEssayActivity.createIntent(app, metadata,
                    Arrays.asList("http://127.0.0.1/1.jpg", "http://127.0.0.1/2.jpg"), false);
            ExamTranslationModelEssayActivity essay = Robolectric.buildActivity(ExamTranslationModelEssayActivity.class, intent).setup().get();
            settle(() -> loaded(essay));
            assertTrue(((android.widget.TextView) essay.findViewById(R.id.high_score_translation)).getText().toString().contains("folk art"));
            assertEquals(View.VISIBLE, essay.findViewById(R.id.grade_container).getVisibility());

            // The grade click starts the next screen at once, so no settle is needed before
            // reading the intent.
            essay.findViewById(R.id.grade).performClick();
            Intent grade = shadowOf(essay).getNextStartedActivity();
            assertEquals(ExamTranslationGradeActivity.class.getName(), grade.getComponent().getClassName());
            // total_score 15 from the served section arrives as a float extra; the default of 0
            // would fail the check.
            assertEquals(15f, grade.getFloatExtra("total_score", 0), 0.01);

            // A second screen from the same intent means the redo check starts on a freshly loaded
            // screen, not on one that already launched grading.
            ExamTranslationModelEssayActivity again = Robolectric.buildActivity(ExamTranslationModelEssayActivity.class, intent).setup().get();
            settle(() -> loaded(again));
            shadowOf(again).clickMenuItem(R.id.redo);
            // Redo waits on the PUT request, so the entrance starts only after its response is
            // handled.
            settle(() -> shadowOf(again).peekNextStartedActivity() != null);
            assertEquals(ExamTranslationEntranceActivity.class.getName(),
                    shadowOf(again).getNextStartedActivity().getComponent().getClassName());
            assertTrue(again.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theSelfGradeRefusesAScoreThatIsNoNumber() {
        WritingExamMetadata metadata = new WritingExamMetadata();
        metadata.sectionId = "t1";
        Intent intent = ExamTranslationGradeActivity.createIntent(RuntimeEnvironment.getApplication(), metadata,
                Arrays.asList("http://127.0.0.1/1.jpg"), 15f);
        ExamTranslationGradeActivity grade = Robolectric.buildActivity(ExamTranslationGradeActivity.class, intent).setup().get();

        ((EditText) grade.findViewById(R.id.edit_score)).setText(".");
        grade.findViewById(R.id.submit).performClick();
        assertEquals("请输入正确分数", ShadowToast.getTextOfLatestToast());
        assertFalse(grade.isFinishing());
    }
}
