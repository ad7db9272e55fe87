/*
 * Drives ArticlePlayerFragment through a recording fake PlayerView against the stub server from
 * Screens. open attaches the fake, calls init, passes the article id through onProgress and waits
 * for the first display call. It then fires a seek and a stop through the listener the presenter
 * installed and checks that back is consumed. Each test reads the recorded calls and the track the
 * presenter set.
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

import app.listen.callback.PlaybackListener;
import listen.news.PlayerView;

/**
 * The daily news overview's presenter: the article plays as a track, the position shows as
 * mm:ss, back is held while it plays; an article the server lacks shows the error.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePlayerFragmentTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /**
     * Records content, error and position calls into shown in call order, while play flips playing
     * so isPlaying reflects what the presenter asked. The listener and track fields are filled by
     * the presenter and read by the test.
     */
    static class Player implements PlayerView {
        final List<String> shown = new ArrayList<>();
        PlaybackListener listener;
        PlayerTrack track;
        boolean playing;

        public void setStateListener(PlaybackListener l) { listener = l; }
        public void setTrack(PlayerTrack t) { track = t; }
        public void setAudioUrl(String url) { }
        public void setPosition(long position, String label) { shown.add("at " + label); }
        public boolean isPlaying() { return playing; }
        public void play() { playing = true; }
        public void release() { }
        public void setLooping(boolean value) { }
        public void showLoading() { }
        public void showContent() { shown.add("content"); }
        public void showError() { shown.add("error"); }
        public void showLoadingDialog() { }
        public void hideLoading() { }
    }

    private Player open(long id) throws InterruptedException {
        Player view = new Player();
        ArticlePlayerFragment presenter = new ArticlePlayerFragment();
        presenter.attachView(view);
        presenter.init();
        // The wait ends on the first recorded call, whether content or error, giving up after
        // about 20 seconds without failing.
        presenter.onProgress(id);
        for (int i = 0; i < 800 && view.shown.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // A forward seek of 65000 ms is 65 seconds, which the label shows as 01:05.
        view.listener.onSeekForward(65000);
        // These listener calls run even when loading failed, so the presenter must have installed
        // the listener in that case too.
        view.listener.onStop();
        assertEquals(true, presenter.onBackPressed());
        return view;
    }

    @Test
    public void theArticlePlaysAsATrack() throws Exception {
        Player view = open(103);
        // content precedes the position because the seek is fired only after the load's first
        // display call.
        assertEquals("[content, at 01:05]", view.shown.toString());
        assertEquals("Farmers try a new kind of rice", view.track.url);
        assertEquals(150, view.track.duration);
    }

    @Test
    public void anArticleTheServerLacksShowsTheError() throws Exception {
        // Id 999 is absent from the stub data, so the first recorded call is error instead of
        // content.
        assertEquals("error", open(999).shown.get(0));
    }
}
