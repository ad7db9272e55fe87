package com.solvilix.listen.learning.extensive.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.android.AppContextProvider;
import com.solvilix.listen.learning.extensive.model.Lesson;

import app.media2.MediaConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    private static final String URL = "https://media.example.com/extensive/l1.mp3";

    @Test
    public void loadPlayPauseReachTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        // decode type 1: the system player, which Robolectric's ShadowMediaPlayer plays
        MediaConfig.setDecodeType(app, 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 0));

        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        ExtensiveCore core = ExtensiveCore.Stub.asInterface(service.onBind(ExtensiveReviewService.createIntent(app)));

        List<String> events = new ArrayList<>();
        core.addListener(new ExtensiveListenerStub("test") {
            @Override protected void renderPlay(Lesson lesson) { events.add("play " + lesson.id); }
            @Override protected void renderPause() { events.add("pause"); }
            @Override protected void renderBuffering(boolean buffering) { }
            @Override protected void renderSeek(long position, long duration) { }
            @Override protected void renderCompleted(Lesson lesson) { events.add("completed"); }
            @Override protected void renderLessonCompleted(Lesson lesson) { }
            @Override protected void renderError(int code, String message) { events.add("error " + message); }
            @Override protected void renderLearningStatusChanged(long usedTime, long requiredTime) { }
        });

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
        assertEquals(Arrays.asList("pause", "play l1", "pause"), events);
        service.onDestroy();
    }

    @Test
    public void aLessonHeardToFourFifthsIsReportedFinishedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextProvider.init(app);
        MediaConfig.setDecodeType(app, 1);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        ExtensiveCore core = ExtensiveCore.Stub.asInterface(service.onBind(ExtensiveReviewService.createIntent(app)));
        List<String> finished = new ArrayList<>();
        core.addListener(new ExtensiveListenerStub("test") {
            @Override protected void renderPlay(Lesson lesson) { }
            @Override protected void renderPause() { }
            @Override protected void renderBuffering(boolean buffering) { }
            @Override protected void renderSeek(long position, long duration) { }
            @Override protected void renderCompleted(Lesson lesson) { }
            @Override protected void renderLessonCompleted(Lesson lesson) { finished.add(lesson.id); }
            @Override protected void renderError(int code, String message) { }
            @Override protected void renderLearningStatusChanged(long usedTime, long requiredTime) { }
        });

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
        assertEquals(Arrays.asList("l1"), finished);
        service.onDestroy();
    }
}
