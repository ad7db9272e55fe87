/*
 * Tests two video screens against a StubServer: a course video that takes its start position from
 * the server, and a lecture video that polls its live room until a dialog offers the room on the
 * web. The player's state is read by reflection from private fields. The lecture test swaps
 * RxJava's computation scheduler for a TestScheduler so the poll advances only when the test moves
 * its clock, and the hooks are reset after every test.
 */
package com.solvilix.biz.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.video.misc.activity.AcademyVideoActivity;
import com.solvilix.biz.video.misc.activity.LectureVideoActivity;
import com.solvilix.stubserver.StubServer;
import com.solvilix.tools.media.MediaItem;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

/**
 * Academy videos: a course video resumes where the server says the user left it; a recorded
 * lecture watches its live room and, once the room opens, offers to join it on the web.
 */
@RunWith(RobolectricTestRunner.class)
public class AcademyVideoActivityTest {

    private static StubServer server;

    /**
     * Only the first setUp finds no server; it starts one and points the client's base URLs at it.
     */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @After
    public void resetHooks() {
        // Undoes any scheduler replacement so a later test gets RxJava's own schedulers again.
        RxJavaHooks.reset();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Returns the item bound to the player, or null before a video binding exists, which lets
     * waitFor poll for playback to start.
     */
    private static MediaItem playing(Object mediaPlayer) {
        Object binding = ReflectionHelpers.getField(mediaPlayer, "videoBinding");
        return binding == null ? null : ReflectionHelpers.callInstanceMethod(binding, "getItem");
    }

    @Test
    public void aCourseVideoPlaysFromTheSavedPosition() throws Exception {
        Intent intent = AcademyVideoActivity.createIntent(RuntimeEnvironment.getApplication(), "s2",
                Arrays.asList("https://video.learning.example/academy/s2.mp4"));
        // Course s2 with one URL; the server holds its saved position.
        AcademyVideoActivity activity = Robolectric.buildActivity(AcademyVideoActivity.class, intent).setup().get();
        Object player = ReflectionHelpers.getField(activity, "mediaPlayer");
        waitFor(() -> playing(player) != null);
        assertEquals(Arrays.asList("https://video.learning.example/academy/s2.mp4"), playing(player).getUrls());
        // the server's 120 s, in milliseconds
        assertEquals(120000L, (long) ReflectionHelpers.getField(activity, "playbackPosition"));
    }

    @Test
    public void anOpenLiveRoomIsOfferedOnTheWeb() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler request now gets the test clock, so timers on it fire only
        // when the test advances it.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
        Intent intent = LectureVideoActivity.createIntent(RuntimeEnvironment.getApplication(), "l1",
                Arrays.asList("https://video.learning.example/lectures/l1.mp4"));
        LectureVideoActivity activity = Robolectric.buildActivity(LectureVideoActivity.class, intent).setup().get();
        // roomId is set once the lecture's room answer arrives; the server gives r1.
        waitFor(() -> "r1".equals(ReflectionHelpers.getField(activity, "roomId")));
        // the poll subscribes on an io thread, so its clock may start a moment after the room id is seen
        waitFor(() -> {
            // Each call moves the clock a second, including the extra call in waitFor's final
            // assert, until the open room's dialog shows.
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("/live/rooms/r1?token=lt9"));
        assertTrue(activity.isFinishing());
    }
}
