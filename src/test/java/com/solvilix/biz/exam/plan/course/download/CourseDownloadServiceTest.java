/*
 * Tests CourseDownloadService's completion broadcast. The service is created first, a
 * LocalBroadcastManager receiver is registered for "DownloadAction", and a task is added through
 * CourseDownloadHelper for a media file on the shared stub server. The test then drains the main
 * looper until the receiver records an intent, because the download runs off the main thread and
 * LocalBroadcastManager delivers broadcasts through the main looper.
 */
package com.solvilix.biz.exam.plan.course.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solvilix.base.http.Model;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.plan.course.download.manager.CourseDownloadHelper;
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField;
import com.solvilix.biz.exam.plan.course.download.service.CourseDownloadService;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The course download service (started by the download page), told of each task through its
 * Aria listener proxy: a finished course is announced with its file name.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadServiceTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void aFinishedCourseIsAnnounced() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The service is created before any task is added, so it is in place when the download
        // reports progress.
        Robolectric.buildService(CourseDownloadService.class).create();
        // A one-element array lets the anonymous receiver hand the intent back; a captured local
        // variable would have to be effectively final.
        Intent[] announced = {null};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                announced[0] = intent;
            }
        }, new IntentFilter("DownloadAction"));

        CourseDownloadHelper helper = new CourseDownloadHelper();
        helper.setup(app, "cet4", ".tp");
        // A slash is appended only when it is missing, so exactly one slash separates the base
        // from media/exam_plan/c2.mp4.
        String base = SBClient.BASE_API_URL.endsWith("/") ? SBClient.BASE_API_URL : SBClient.BASE_API_URL + "/";
        // The extend field is serialized to JSON with Model.toJson and travels with the task. Its
        // name is the one the broadcast must carry.
        helper.addTask(base + "media/exam_plan/c2.mp4", "听力精讲第2课", Model.toJson(
                new DownloadExtendField("听力精讲第2课", false, false, false, "c2", 0L, "cet4")));
        // Up to 800 rounds of a looper drain and a 25 ms sleep, about 20 s, before the null check
        // fails.
        for (int i = 0; i < 800 && announced[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertNotNull(announced[0]);
        assertTrue(announced[0].getBooleanExtra("key_download_completed", false));
        assertEquals("听力精讲第2课", announced[0].getStringExtra("key_download_item_name"));
    }
}
