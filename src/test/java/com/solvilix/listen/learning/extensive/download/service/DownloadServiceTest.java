/*
 * Covers the offline download flow with Robolectric, against the server that Screens starts.
 * Robolectric only records startService calls, so each test takes the recorded intent, or builds
 * one, and drives DownloadService itself through a ServiceController. Results are read back from a
 * DownloadRepository, which the test polls because the download finishes off the main thread. The
 * cache and downloading screens are then opened from their intents so the delete path can run. The
 * idle helper pairs a looper drain with a short real sleep, so that background work and
 * main-thread callbacks both make progress.
 */
package com.solvilix.listen.learning.extensive.download.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import android.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.download.DownloadRepository;
import com.solvilix.listen.learning.extensive.download.activity.ListenCourseCachedActivity;
import com.solvilix.listen.learning.extensive.download.activity.ListenDownloadingActivity;
import com.solvilix.listen.learning.extensive.download.activity.ListenLocalCacheActivity;
import com.solvilix.listen.learning.extensive.download.utils.LessonDownloadHelper;
import com.solvilix.listen.learning.extensive.model.Lesson;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * A lesson downloaded for offline listening: on mobile data the user confirms first, then
 * DownloadService fetches the audio the server serves and stores it; the local cache lists the
 * course, the course's cache lists the lesson, and deleting it there removes row and file. A
 * download that fails waits in the downloading list, from where it is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /**
     * The server starts before each test, but it is stopped only once, after the whole class.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /**
     * Each round runs everything queued on the main looper and then sleeps 25 ms of real time, so
     * idle(4) waits about 100 ms.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void downloadedLessonIsListedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Lesson lesson = new Lesson("l1");
        lesson.courseId = "co1";
        lesson.cnTitle = "第一课 联合国气候大会";
        lesson.tag = "国际";
        // The audio URL joins the base read from the debug_settings preferences under api_base_url
        // with the file's path.
        lesson.res = app.getSharedPreferences("debug_settings", 0).getString("api_base_url", "") + "audio/l1.wav";

        FragmentActivity player = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LessonDownloadHelper.requestDownload(player, lesson, false);
        // Two rounds give the confirmation dialog time to show before the test looks it up.
        idle(2);
        Dialog cellular = ShadowDialog.getLatestDialog();
        cellular.findViewById(R.id.tv_confirm).performClick();
        // The tap only records a startService call; the test checks where it points and then runs
        // the service itself.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        // Flags 0 and start id 1, as for a service's first start.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);

        DownloadRepository repository = new DownloadRepository();
        // Up to 200 rounds of about 25 ms, roughly 5 s; getPath stays null until the download is
        // recorded, and new File(null) below would then throw.
        for (int i = 0; i < 200 && repository.getPath(lesson) == null; i++) {
            idle(1);
        }
        File audio = new File(repository.getPath(lesson));
        // The stored length must match the served audio exactly, so a truncated write fails here.
        assertEquals(844, audio.length());

        ListenLocalCacheActivity cache = Robolectric.buildActivity(ListenLocalCacheActivity.class).setup().get();
        // The cached course shows up under its course title; tapping it records the intent that
        // opens the course's cached lessons.
        Screens.waitFor(cache, "每日英语新闻精选");
        Screens.tap(cache, "每日英语新闻精选");
        Intent course = shadowOf(cache).getNextStartedActivity();
        ListenCourseCachedActivity lessons = Robolectric.buildActivity(ListenCourseCachedActivity.class, course).setup().get();
        Screens.waitFor(lessons, "第一课 联合国气候大会");

        ((android.view.View) lessons.findViewById(R.id.recycler_view).findViewById(R.id.title).getParent()).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the delete is confirmed in the dialog, the lesson's status must be back to 0 and
        // the audio file gone.
        idle(4);
        assertEquals(0, repository.getDownloadStatus(lesson));
        assertFalse(audio.exists());
        // Each test opens its own repository and closes it when done.
        repository.close();
    }

    @Test
    public void failedDownloadWaitsInTheDownloadingListUntilDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Lesson lesson = new Lesson("l2");
        lesson.courseId = "co1";
        lesson.cnTitle = "第二课 新款电动车";
        lesson.res = app.getSharedPreferences("debug_settings", 0).getString("api_base_url", "") + "audio/missing.wav";
        // This skips the confirmation step and gives the service the command type and the lesson
        // directly as extras.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
                new Intent(app, DownloadService.class).putExtra("key_command_type", 1).putExtra("key_task", lesson));
        service.create().startCommand(0, 1);
        DownloadRepository repository = new DownloadRepository();
        // Up to 400 rounds, about 10 s, until the status reads 201, the value this test takes as a
        // failed download.
        for (int i = 0; i < 400 && repository.getDownloadStatus(lesson) != 201; i++) {
            idle(1);
        }
        assertEquals(201, repository.getDownloadStatus(lesson));

        ListenDownloadingActivity downloading = Robolectric.buildActivity(ListenDownloadingActivity.class).setup().get();
        Screens.waitFor(downloading, "第二课 新款电动车");
        // Edit mode, then the only row's check box, then delete; findViewById returns the first
        // matching view, which is that single row.
        downloading.findViewById(R.id.tv_edit).performClick();
        downloading.findViewById(R.id.check_box).performClick();
        downloading.findViewById(R.id.tv_delete).performClick();
        // The delete is recorded as another startService; it goes to the same service instance as
        // start id 2, so that service holds the task it is told to remove.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        idle(4);
        // A status of 0 means the repository no longer holds the lesson as downloaded or failed.
        assertEquals(0, repository.getDownloadStatus(lesson));
        repository.close();
    }
}
