/*
 * Opens DailyDictationActivity with its newIntent for dictation d1 against a StubServer serving
 * src/test/resources/dictation-data. setUp starts that server on first use and sets SBClient's API
 * v3 base url to it before each test; it is stopped once after the class. One test tees System.out
 * into log to read the request the check sends, and tearDown restores the stream saved in stdout;
 * the other makes the system player reject a start during preparation and taps play twice.
 */
package com.solvilix.listen.learning.extensive.dictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.listen.databinding.ItemDailyDictationInputBinding;
import com.solvilix.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily dictation, opened as the home page's link opens it: the server's stand-in serves the
 * dictation, the screen shows its title and one box per word; the typed words go to the check.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyDictationActivityTest {

    // One server a class: the app's API client keeps the address it was first made with
    private static StubServer server;
    /**
     * The stream in place when this test instance is made, restored after each test.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        // Started only the first time; later tests reuse it until stopServer sets it back to null.
        if (server == null) {
            // The relative path is resolved against the working directory the tests run in.
            server = new StubServer(new File("src/test/resources/dictation-data"));
            server.start();
        }
        SBClient.BASE_API_V3_URL = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks before sleeping, so a condition already true returns at once; at most 1000 rounds
        // of 20 ms, about 20 s, and it returns without failing on timeout, leaving the asserts
        // after it to catch that.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typedWordsGoToTheCheck() throws Exception {
        // The server prints each request to stdout: keep a copy to read the check's body
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                // Each byte goes to both the console and log; the print stream flushes
                // automatically.
                stdout.write(b);
                log.write(b);
            }
        }, true));
        Application app = RuntimeEnvironment.getApplication();
        DailyDictationActivity activity = Robolectric
                .buildActivity(DailyDictationActivity.class, DailyDictationActivity.Companion.newIntent(app, "d1"))
                .setup().get();
        ViewGroup flow = activity.findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() > 0);

        assertEquals("每日听写: 咖啡时间", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Four boxes, one per word of the served dictation.
        assertEquals(4, flow.getChildCount());

        String[] typed = {"Coffee", "keeps", "me", "awake"};
        for (int i = 0; i < typed.length; i++) {
            // Box i gets typed[i], so the order of the boxes is the order of the words sent.
            ItemDailyDictationInputBinding.bind(flow.getChildAt(i)).etInput.setText(typed[i]);
        }
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);

        String out = log.toString(StandardCharsets.UTF_8.name());
        assertTrue(out, out.contains("server: POST /crescent/user/dictations/d1/check body: "));
        // The content is the four words joined by single spaces, and words keeps them in box
        // order.
        assertTrue(out, out.contains("\"content\":\"Coffee keeps me awake\""));
        assertTrue(out, out.contains("\"words\":[\"Coffee\",\"keeps\",\"me\",\"awake\"]"));
        assertTrue(activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondTapOnPlayWhileTheAudioLoadsStillPlaysIt() throws Exception {
        // the system player, which fails a start asked for while it is still preparing, as a device's does
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9_000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Application app = RuntimeEnvironment.getApplication();
        DailyDictationActivity activity = Robolectric
                .buildActivity(DailyDictationActivity.class, DailyDictationActivity.Companion.newIntent(app, "d1"))
                .setup().get();
        ViewGroup flow = activity.findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() > 0);

        View play = activity.findViewById(R.id.playback);
        // Both taps come before any idling, so the second lands while the audio is still
        // preparing.
        play.performClick();
        play.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotEquals("音频播放失败", ShadowToast.getTextOfLatestToast());
        // The seek bar's max equals the 9 000 ms duration the provider gives for any source.
        assertEquals(9_000, ((SeekBar) activity.findViewById(R.id.seek_bar)).getMax());
    }
}
