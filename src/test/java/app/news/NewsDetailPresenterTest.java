/*
 * Drives NewsDetailPresenter through the fake Page, which turns each ControlView call into a label
 * in shown and keeps the listener and settings the presenter hands over. open attaches the page,
 * runs init, passes the article id through onVolumeChange and waits for the first label. The test
 * then fires onLoading, which makes the presenter ask the server before answering with the quiz or
 * the trial end, and onLoaded after a trial end.
 */
package app.news;

import static org.junit.Assert.assertEquals;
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

import app.listen.callback.StateListener;
import listen.news.ControlView;

/**
 * The daily news start page's presenter: it shows the article's intro, and on 开始 it asks
 * the purchase status (a trial here): an article the user has begun opens the quiz, a new one
 * ends the trial; an article the server doesn't have shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailPresenterTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /** Records what the presenter shows. */
    static class Page implements ControlView {
        final List<String> shown = new ArrayList<>();
        StateListener listener;
        ControlSettings settings;

        public void setStateListener(StateListener l) { listener = l; }
        public void setSettings(ControlSettings s) { settings = s; }
        /**
         * reset records purchase, seekTo records the quiz for an id, and pause records the trial
         * end.
         */
        public void reset() { shown.add("purchase"); }
        public void seekTo(long id) { shown.add("quiz " + id); }
        public void pause() { shown.add("trial end"); }
        public void showLoading() { }
        public void showContent() { shown.add("content"); }
        public void showError() { shown.add("error"); }
        public void showLoadingDialog() { }
        public void hideLoading() { }
    }

    private Page open(long id) throws InterruptedException {
        Page page = new Page();
        NewsDetailPresenter presenter = new NewsDetailPresenter();
        presenter.attachView(page);
        presenter.init();
        presenter.onVolumeChange(id);
        // Waits for the first label only; each later listener call needs its own await.
        await(page, 1);
        return page;
    }

    /**
     * Up to 800 rounds of main-looper idle plus a 25 ms sleep, about 20 seconds; it returns
     * quietly on timeout, so a miss surfaces as a failing get in the caller.
     */
    private static void await(Page page, int count) throws InterruptedException {
        for (int i = 0; i < 800 && page.shown.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void startsTheQuizOfABegunArticleAndEndsTheTrialForANewOne() throws Exception {
        Page begun = open(101);
        assertEquals("content", begun.shown.get(0));
        assertEquals("City opens a new river park", begun.settings.title);
        assertEquals("VOA", begun.settings.label);
        // For article 101 the icon field holds the mm:ss text 03:05 and both margins are 2.
        assertEquals("03:05", begun.settings.icon);
        assertEquals(2, begun.settings.marginStart);
        assertEquals(2, begun.settings.marginEnd);
        // The server's answer arrives asynchronously, hence the wait for a second label.
        begun.listener.onLoading();
        await(begun, 2);
        // Article 101 is one the user has begun, so the presenter goes to its quiz with the same
        // id.
        assertEquals("quiz 101", begun.shown.get(1));

        Page fresh = open(102);
        fresh.listener.onLoading();
        await(fresh, 2);
        assertEquals("trial end", fresh.shown.get(1));
        // onLoaded after the trial end is answered synchronously with purchase, so no wait
        // precedes the check.
        fresh.listener.onLoaded();
        assertEquals("purchase", fresh.shown.get(2));
    }

    @Test
    public void anArticleTheServerLacksShowsTheError() throws Exception {
        // Id 999 is missing from the stub data, so the first label is error instead of content.
        assertEquals("error", open(999).shown.get(0));
    }
}
