/*
 * Drives NewsQuizFragment through three fakes, a player, a quiz and an end view, all attached to
 * one presenter. Every display call is recorded in a single static list, so order across views can
 * be checked. open clears that list, attaches the views, runs init, passes the article id through
 * onSeek and waits for the first entry. The tests then act as player and quiz by calling the
 * listeners the presenter installed: progress ticks, choices, a start and a skip.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.listen.callback.ControlListener;
import app.listen.callback.ProgressListener;
import app.listen.callback.VolumeListener;
import listen.news.CompletionView;
import listen.news.ExerciseView;
import listen.news.ReadingView;

/**
 * The daily news quiz's presenter: the article plays, its question pops up at the quiz's
 * position, a wrong choice is graded by the server (POST user_project) and kept, the right one
 * moves on; played to the end, a skip opens the summary; an article the server lacks shows the
 * error.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsQuizFragmentTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /**
     * Static and shared by all fakes, so entries from different views interleave in call order. It
     * must be cleared before each run, as open and the second test do, or earlier entries remain.
     */
    static final List<String> shown = new ArrayList<>();

    /**
     * Common base giving each fake the loading and error methods, of which only showError leaves a
     * trace.
     */
    static class State {
        public void showLoading() { }
        public void showContent() { }
        public void showError() { shown.add("error"); }
        public void showLoadingDialog() { }
        public void hideLoading() { }
        public void setLoading(boolean visible) { }
    }

    static class Player extends State implements ReadingView {
        ProgressListener listener;
        ReadingData reading;
        public void setStateListener(ProgressListener l) { listener = l; }
        public void setReadingData(ReadingData d) { reading = d; shown.add("player"); }
        /**
         * The entry reads correct/sentences followed by id and articleId, for example summary 1/2
         * 103 503.
         */
        public void setSegmentRange(int correct, int sentences, long id, long articleId) {
            shown.add("summary " + correct + "/" + sentences + " " + id + " " + articleId);
        }
        public void setDuration(long d) { }
        public void release() { }
    }

    static class Quiz extends State implements ExerciseView {
        VolumeListener listener;
        ExerciseData exercise;
        public void setStateListener(VolumeListener l) { listener = l; }
        public void setSelected(int i, boolean right) { shown.add("choice " + i + " " + right); }
        public void showResult() { shown.add("right"); }
        public void showExercise(ExerciseData d) { exercise = d; shown.add("question " + d.score); }
    }

    static class End extends State implements CompletionView {
        public void setStateListener(ControlListener l) { }
        public void finish() { }
    }

    /**
     * Holds the two fakes the test drives; the end view is never read, so it is created inline.
     */
    static class Views {
        final Player player = new Player();
        final Quiz quiz = new Quiz();
    }

    private Views open(long id) throws InterruptedException {
        shown.clear();
        Views views = new Views();
        NewsQuizFragment presenter = new NewsQuizFragment();
        presenter.attachView(views.quiz);
        presenter.attachView(views.player);
        presenter.attachView(new End());
        presenter.init();
        // The wait ends on the first entry: player on success, error for a missing article.
        presenter.onSeek(id);
        await(1);
        return views;
    }

    private static void await(int count) throws InterruptedException {
        for (int i = 0; i < 800 && shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void questionsPopUpAreGradedAndTheEndOpensTheSummary() throws Exception {
        Views views = open(103);
        assertEquals("player", shown.get(0));
        assertEquals("Farmers try a new kind of rice", views.player.reading.id);
        assertEquals(2, views.player.reading.segments.size());
        assertTrue(views.player.reading.audioInfo.getUrls().contains("http://127.0.0.1:1/news-503b.mp3"));

        // By progress 25 the first question has popped up; the second test shows that 25 alone is
        // enough.
        views.player.listener.onProgress(10);
        views.player.listener.onProgress(25);
        assertEquals("question 1", shown.get(1));
        assertEquals("Water", views.quiz.exercise.options.get(1));
        assertEquals(2, views.quiz.exercise.total);

        // A wrong choice is graded through the server first, so its entry is awaited, and the
        // question stays open.
        views.quiz.listener.onVolumeChange(0);
        await(3);
        assertEquals("choice 0 false", shown.get(2));
        // The right choice is marked at once, with no wait.
        views.quiz.listener.onVolumeChange(1);
        assertEquals("choice 1 true", shown.get(3));
        // Advancing the looper clock by 600 ms runs the delayed return to the player; without it
        // the next entry would be missing.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals("player", shown.get(4));

        // After onStarted the second question shows already marked answered, and a skip through
        // onUnmute then opens the summary for 103 and 503.
        views.player.listener.onStarted();
        assertEquals("question 2", shown.get(5));
        assertTrue(views.quiz.exercise.answered);
        views.quiz.listener.onUnmute();
        assertEquals("summary 1/2 103 503", shown.get(6));
    }

    @Test
    public void loadingTheArticleAgainStartsItsQuizOver() throws Exception {
        shown.clear();
        Views views = new Views();
        NewsQuizFragment presenter = new NewsQuizFragment();
        presenter.attachView(views.quiz);
        presenter.attachView(views.player);
        presenter.attachView(new End());
        presenter.init();
        presenter.onSeek(103);
        await(1);
        // Skipping the open question returns to the player, recorded as the third entry.
        views.player.listener.onProgress(25);
        views.quiz.listener.onUnmute();
        assertEquals("player", shown.get(2));

        // Loading 103 again on the same presenter: the list is not cleared, so the count goes from
        // 3 to 4 and question 1 reappears with a total of 2 although it was skipped.
        presenter.onSeek(103);
        await(4);
        views.player.listener.onProgress(25);
        assertEquals("question 1", shown.get(4));
        assertEquals(2, views.quiz.exercise.total);
    }

    @Test
    public void anArticleTheServerLacksShowsTheError() throws Exception {
        open(999);
        // Id 999 is missing from the stub data, so error is the first entry.
        assertEquals("error", shown.get(0));
    }
}
