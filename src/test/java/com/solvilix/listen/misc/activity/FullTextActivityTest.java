package com.solvilix.listen.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import app.media2.MediaConfig;

import java.time.Duration;

/**
 * The whole-text page (nothing in this version opens it; opened by its createIntent): the
 * article's sentences (GET api/v1/listen/article/{id}) one a row with its sound button, the first
 * playing; a tapped row's sound plays that sentence and stops the others. An article that does
 * not load says so; one without sentences shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FullTextActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        // the system player (decode type 1), which Robolectric's ShadowMediaPlayer plays
        MediaConfig.setDecodeType(RuntimeEnvironment.getApplication(), 1);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9_000, 0));
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void showsTheSentencesAndPlaysTheTappedOne() throws Exception {
        FullTextActivity page = open(531);
        Screens.waitFor(page, "Ships far away can see its light.");
        ViewGroup rows = page.findViewById(R.id.container);
        assertEquals(3, rows.getChildCount());
        assertTrue(Screens.texts(page).contains("The old lighthouse stands on a rock."));
        // the first sentence plays as the page opens
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.sound_play).getVisibility());

        rows.getChildAt(1).findViewById(R.id.sound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.sound_play).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.sound_stop).getVisibility());
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.sound_play).getVisibility());

        // when the sentence ends the next one plays
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.sound_play).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.sound_stop).getVisibility());
    }

    @Test
    public void anArticleThatDoesNotLoadOrHasNoSentencesShowsNone() throws Exception {
        FullTextActivity missing = open(599);
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) missing.findViewById(R.id.container)).getChildCount());

        FullTextActivity empty = open(532);
        for (int i = 0; i < 800 && !empty.findViewById(R.id.scroll).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(empty.findViewById(R.id.scroll).isShown());
        assertEquals(0, ((ViewGroup) empty.findViewById(R.id.container)).getChildCount());
    }

    private static FullTextActivity open(long articleId) {
        return Robolectric.buildActivity(FullTextActivity.class,
                FullTextActivity.createIntent(RuntimeEnvironment.getApplication(), articleId)).setup().get();
    }
}
