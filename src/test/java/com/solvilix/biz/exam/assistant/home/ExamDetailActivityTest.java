/*
 * Checks that the exam assistant launcher, looked up by its route path, opens an exam's detail,
 * and that the detail navigates onward. The test starts its own stub server and stops it in
 * finally. A blank host activity receives the launcher's start. The detail is built from that
 * intent and polled until its parts load. A tap on the part at position 1 must open the reading
 * exercise intro, and back must start the book's exam list and finish the detail.
 */
package com.solvilix.biz.exam.assistant.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.biz.exam.assistant.main.reading.ExamReadingExerciseIntroActivity;
import com.solvilix.router.assistant.ExamAssistantLauncher;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The exam assistant: its launcher, found through ARouter, opens an exam's detail with the
 * served parts and awards; a part without a mock opens its exercise intro, and back goes to the
 * book's exam list.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamDetailActivityTest {

    /**
     * Polls up to 1000 rounds of a 20 ms sleep. Each round idles the main looper so loaded data
     * reaches the adapters.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    @Test
    public void theLauncherOpensAnExamWhosePartsLeadToTheirExercises() throws Exception {
        // The server is local to this test and stopped in finally, even when an assertion fails.
        StubServer server = new StubServer(new File("src/test/resources/server-data"));
        String url = server.start();
        // Both static base URLs point at the stub, so the detail's requests are served from the
        // test resources.
        SBClient.BASE_API_URL = url;
        SBClient.BASE_WEB_URL = url;
        try {
            // A plain activity only serves as the context the launcher starts from, so its shadow
            // records the started intent.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            ((ExamAssistantLauncher) ARouter.getInstance().build(ExamAssistantLauncher.EXAM_ASSISTANT_LAUNCHER).navigation())
                    .startExamDetailActivity(host, "e1");
            ExamDetailActivity detail = Robolectric.buildActivity(ExamDetailActivity.class,
                    shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView parts = detail.findViewById(R.id.exam_part_list);
            // Exam e1 is served with four parts. The title and awards are checked only after they
            // have loaded.
            waitFor(() -> parts.getAdapter().getItemCount() == 4);
            assertEquals("2023年6月四级真题 第一套", detail.getTitle().toString());
            assertEquals(2, ((RecyclerView) detail.findViewById(R.id.award_list)).getAdapter().getItemCount());

            // Measuring and laying out creates view holders. Without it
            // findViewHolderForAdapterPosition returns null.
            parts.measure(0, 0);
            parts.layout(0, 0, 1080, 1920);
            // The part at position 1 has no mock, so it opens its exercise intro.
            parts.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent reading = shadowOf(detail).getNextStartedActivity();
            assertEquals(ExamReadingExerciseIntroActivity.class.getName(), reading.getComponent().getClassName());

            // Back starts the exam list for the exam's book, b1, and finishes the detail.
            detail.onBackPressed();
            Intent list = shadowOf(detail).getNextStartedActivity();
            assertEquals(ExamListActivity.class.getName(), list.getComponent().getClassName());
            assertEquals("b1", list.getStringExtra("book_id"));
            assertTrue(detail.isFinishing());
        } finally {
            server.stop();
        }
    }
}
