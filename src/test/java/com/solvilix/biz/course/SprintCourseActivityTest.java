/*
 * Drives a sprint course from its home list to a chapter's download task, against a stub server
 * that serves files from the test resources. The server is held in a static field, started lazily
 * by the first setUp and stopped once after the class. The single test builds each screen from the
 * intent the previous screen started: home, then chapter detail, then download list. Between
 * steps, waitFor polls a condition while draining the main looper, so results posted from
 * background work reach the views.
 */
package com.solvilix.biz.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.course.download.DownloadVideoActivity;
import com.solvilix.biz.course.sprint.detail.SprintCourseActivity;
import com.solvilix.biz.course.sprint.home.SprintCourseHomeActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Sprint courses: the course home lists its chapters; a chapter shows its video and
 * introduction, and its download menu opens the download list with that video's task, which
 * fails where the video host can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class SprintCourseActivityTest {

    /**
     * Static so that every test in the class shares one server.
     */
    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        // Only the first setUp sees null, so later tests reuse the same server and the same URL.
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            // Both base URLs are static and point at the stub, so API and web requests built after
            // this line go to the served files.
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 rounds of a 20 ms sleep, about 20 s in all. Each round idles the main
     * looper so that callbacks posted by network threads run. The final check fails with a message
     * if the time runs out.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    @Test
    public void aChapterShowsItsVideoAndItsDownload() throws Exception {
        Intent home = SprintCourseHomeActivity.Companion.getFactory().createIntent(RuntimeEnvironment.getApplication(), "c1");
        SprintCourseHomeActivity activity = Robolectric.buildActivity(SprintCourseHomeActivity.class, home).setup().get();
        RecyclerView list = activity.findViewById(R.id.course_special_list);
        // The served course for id c1 yields four adapter items.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Measuring and laying out gives the list real children. Without it getChildAt returns
        // nothing to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The row at index 1 is the one whose click carries section s1.
        list.getChildAt(1).performClick();
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built from it by hand.
        Intent chapter = shadowOf(activity).getNextStartedActivity();
        assertEquals("s1", chapter.getStringExtra("key_data_section_id"));

        SprintCourseActivity detail = Robolectric.buildActivity(SprintCourseActivity.class, chapter).setup().get();
        TextView intro = detail.findViewById(R.id.course_intro_text);
        // A non-empty introduction shows that the chapter's data has loaded and bound.
        waitFor(() -> intro.getText().length() > 0);
        // Calls the menu handler with a fake item, so no menu needs inflating.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.course_video_menu_download));
        // on mobile data the download is confirmed first
        androidx.appcompat.app.AlertDialog warning = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming the dialog queues the start of the download screen; idling runs that work
        // before the intent is read.
        warning.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(detail).getNextStartedActivity();
        assertEquals("https://video.learning.example/academy/s2.mp4", download.getStringExtra("key_download_url"));

        DownloadVideoActivity downloads = Robolectric.buildActivity(DownloadVideoActivity.class, download).setup().get();
        ViewGroup rows = downloads.findViewById(R.id.download_layout);
        // The download runs off the main thread and can't reach the video host, so the first row's
        // status is polled until it shows the failure text.
        waitFor(() -> "下载失败".equals(((TextView) rows.getChildAt(0).findViewById(R.id.download_item_status)).getText().toString()));
        assertEquals("第二讲 填空题的同义替换", ((TextView) rows.getChildAt(0).findViewById(R.id.download_item_title)).getText().toString());
    }
}
