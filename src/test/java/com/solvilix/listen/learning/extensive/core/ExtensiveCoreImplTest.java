/*
 * Binds ExtensiveReviewService before each test and drives it through the ExtensiveCore interface
 * its binder yields, as a client would, with playback run by Robolectric's ShadowMediaPlayer on
 * one registered 10 s audio. The listener added in bind records play, pause, completion, finish
 * and error calls into events, which the tests compare. Calls are followed by idling the main
 * looper so the work they post runs before anything is checked. onDestroy runs after each test.
 */
package com.solvilix.listen.learning.extensive.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.model.Lesson;

import app.media2.MediaConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The player service's core as a client sees it through its binder: a lesson's audio is loaded,
 * played and paused, and the client's listener hears each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensiveCoreImplTest {

    /**
     * The only audio registered with ShadowMediaPlayer; each lesson points its res at it.
     */
    private static final String URL = "https://media.example.com/extensive/l1.mp3";

    private ExtensiveReviewService service;
    private ExtensiveCore core;
    private final List<String> events = new ArrayList<>();

    /** The service bound as a client binds it, a 10 s lesson audio known, its listener noting each step. */
    @Before
    public void bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        // decode type 1: the system player, which Robolectric's ShadowMediaPlayer plays
        MediaConfig.setDecodeType(app, 1);
        // MediaInfo(10_000, 0) gives this source 10 000 ms of duration and no preparation delay,
        // which getDuration later reports.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 0));

        service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        // The binder from onBind is wrapped with Stub.asInterface, as a client wraps the binder it
        // is bound to.
        core = ExtensiveCore.Stub.asInterface(service.onBind(ExtensiveReviewService.createIntent(app)));
        // Buffering, seek and learning-status calls are ignored; the others append a word to
        // events.
        core.addListener(new ExtensiveListenerStub("test") {
            @Override protected void renderPlay(Lesson lesson) { events.add("play " + lesson.id); }
            @Override protected void renderPause() { events.add("pause"); }
            @Override protected void renderBuffering(boolean buffering) { }
            @Override protected void renderSeek(long position, long duration) { }
            @Override protected void renderCompleted(Lesson lesson) { events.add("completed"); }
            @Override protected void renderLessonCompleted(Lesson lesson) { events.add("finished " + lesson.id); }
            @Override protected void renderError(int code, String message) { events.add("error " + message); }
            @Override protected void renderLearningStatusChanged(long usedTime, long requiredTime) { }
        });
    }

    @After
    public void unbind() {
        service.onDestroy();
    }

    @Test
    public void loadPlayPauseReachTheListener() throws Exception {
        Lesson lesson = new Lesson("l1");
        lesson.cnTitle = "第一课";
        lesson.res = URL;
        core.prepare(lesson);
        shadowOf(Looper.getMainLooper()).idle();
        core.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(core.isPlaying());
        assertEquals(10_000, core.getDuration());

        core.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // A pause is heard before the play, from the steps before resume; then the play of l1,
        // then the pause called here.
        assertEquals(Arrays.asList("pause", "play l1", "pause"), events);
    }

    @Test
    public void playAfterTheLessonEndedPlaysItAgain() throws Exception {
        Lesson lesson = new Lesson("l1");
        lesson.res = URL;
        core.prepare(lesson);
        shadowOf(Looper.getMainLooper()).idle();
        core.resume();
        // all of its 10 s heard
        for (int tick = 0; tick < 220 && !core.isEnded(); tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertTrue(core.isEnded());

        // toggle on an ended lesson starts it playing again rather than leaving it ended.
        core.toggle();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(core.isPlaying());
    }

    @Test
    public void aLessonHeardToFourFifthsIsReportedFinishedOnce() throws Exception {
        Lesson lesson = new Lesson("l1");
        lesson.res = URL;
        // already marked finished on the server: each report reaches the listener at once
        lesson.ended = true;
        core.prepare(lesson);
        shadowOf(Looper.getMainLooper()).idle();
        core.resume();
        // 9.5 of its 10 s heard: past four fifths, with many progress ticks after it
        for (int tick = 0; tick < 190; tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        assertEquals(1, Collections.frequency(events, "finished l1"));
    }

    @Test
    public void stoppingTheServiceRemovesItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Lesson lesson = new Lesson("l1");
        lesson.cnTitle = "第一课";
        lesson.res = URL;
        core.prepare(lesson);
        shadowOf(Looper.getMainLooper()).idle();
        core.resume();
        // A notification appears once playback starts; the wait goes on until the manager holds
        // exactly one.
        Screens.waitFor(() -> shadowOf(notifications).size() == 1);

        ExtensiveReviewService.requestStop(app);
        // Robolectric only records the intent requestStop starts, so it is popped and fed to
        // onStartCommand by hand, with flags 0 and start id 1.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        assertEquals(0, shadowOf(notifications).size());
    }
}
