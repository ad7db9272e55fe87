/*
 * Tests TrainingBookListActivity and the TrainingDetailActivity it opens, using the shared canned
 * responses of a StubServer set as SBClient.BASE_API_URL. waitFor drains the main looper while
 * each list loads asynchronously, and the book list is then laid out so that text can read a row's
 * views through its view holder. Robolectric records started activities instead of launching them,
 * so the intent captured from a book click is used to build the detail screen directly.
 */
package com.solvilix.biz.exam.assistant.training.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.assistant.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An exam book's training books: each book's own info, finished only when none of its exercises
 * waits and every done one is finished; a book opens its detail with its exercises.
 */
@RunWith(RobolectricTestRunner.class)
public class TrainingBookListActivityTest {

    /**
     * Up to 1000 rounds of a 20 ms sleep plus a looper drain, about 20 s, then a final assert so a
     * timeout fails with a message.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Reads one TextView of a bound row. The list must be laid out first, or the view holder is
     * null and this throws.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void theBooksShowWhetherTheyAreFinishedAndOpenTheirExercises() throws Exception {
        StubServer server = new StubServer(new File("src/test/resources/server-data"));
        SBClient.BASE_API_URL = server.start();
        try {
            Intent intent = TrainingBookListActivity.newIntent(RuntimeEnvironment.getApplication(), "b1", "e1");
            TrainingBookListActivity books = Robolectric.buildActivity(TrainingBookListActivity.class, intent).setup().get();
            RecyclerView list = books.findViewById(R.id.book_list);
            waitFor(() -> list.getAdapter().getItemCount() == 2);
            // Lays the list out at 1080x1920, tall enough that both rows are bound before they are
            // read.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            assertEquals("四级听力主题精听", text(list, 0, R.id.training_book_title));
            // Row 0 reads finished and row 1 unfinished; each status comes from that book's served
            // exercises.
            assertEquals("已完成", text(list, 0, R.id.training_book_status));
            assertEquals("未完成", text(list, 1, R.id.training_book_status));

            list.findViewHolderForAdapterPosition(1).itemView.performClick();
            Intent next = shadowOf(books).getNextStartedActivity();
            // The second book's part type, 2, travels in the detail intent.
            assertEquals(2, next.getIntExtra("part_type", 0));
            TrainingDetailActivity detail = Robolectric.buildActivity(TrainingDetailActivity.class, next).setup().get();
            RecyclerView exams = detail.findViewById(R.id.training_exam_list);
            // The detail screen runs its own request, so the test waits again, this time for the
            // four served exercises.
            waitFor(() -> exams.getAdapter().getItemCount() == 4);
            assertEquals("四级阅读速读训练", ((TextView) detail.findViewById(R.id.training_book_title)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
