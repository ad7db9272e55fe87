/*
 * Opens special columns through the ARouter course launcher against a StubServer serving a fixed
 * resource folder of answers. It then checks the section list, a section's video intent and
 * playback source, and the error view. setUp starts the server and sets SBClient's API and web
 * base URLs only once, since they are static and shared by all tests. waitFor polls the main
 * looper until a condition holds and fails the test after about 20 seconds.
 */
package com.solvilix.biz.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.course.special.CourseSpecialActivity;
import com.solvilix.biz.course.video.CourseVideoActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.router.course.CourseLauncher;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Special columns: the course launcher, found through ARouter, opens a special column; its
 * sections are listed with their progress, and a section opens its video, which plays after the
 * mobile-data warning.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSpecialActivityTest {

    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // A folder in the source tree rather than a temporary one, so the answers are fixed
            // files and no test writes any.
            server = new StubServer(new File("src/test/resources/server-data"));
            String url = server.start();
            SBClient.BASE_API_URL = url;
            SBClient.BASE_WEB_URL = url;
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Sleeps first, then idles, up to 1000 times, and asserts the condition once more at the
        // end.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static CourseSpecialActivity openColumn(String courseId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // navigation by interface class returns the launcher. The launcher only records the
        // started intent on the host, which is read back and used to build the column activity.
        ARouter.getInstance().navigation(CourseLauncher.class).startCourseSpecialActivity(host, courseId);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CourseSpecialActivity.class, intent).setup().get();
    }

    @Test
    public void aSectionOfTheColumnPlaysItsVideo() throws Exception {
        CourseSpecialActivity column = openColumn("c1");
        RecyclerView list = column.findViewById(R.id.course_special_list);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The RecyclerView creates child views only after a measure and layout pass; 1080 by 1920
        // gives room for the rows read below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("1/2", ((TextView) list.getChildAt(0).findViewById(R.id.course_summary_progress)).getText().toString());
        // The child at index 2 is section s2 but reports course position 1, so child index and
        // course position differ.
        list.getChildAt(2).performClick();
        Intent video = shadowOf(column).getNextStartedActivity();
        assertEquals("s2", video.getStringExtra("key_section_id"));
        assertEquals(1, video.getIntExtra("key_course_position", -1));

        CourseVideoActivity player = Robolectric.buildActivity(CourseVideoActivity.class, video).setup().get();
        // The title is set once the video's section has loaded.
        waitFor(() -> "第二讲 填空题的同义替换".equals(player.getTitle().toString()));
        player.findViewById(R.id.course_video_play).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Playing first shows the mobile-data warning; confirming it lets playback start.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The play manager is private, so reflection reads the source it was handed.
        Object manager = ReflectionHelpers.getField(player, "mVideoPlayManager");
        assertEquals("https://video.learning.example/academy/s2.mp4", ReflectionHelpers.callInstanceMethod(manager, "getCurrentSource"));
    }

    @Test
    public void aColumnWithoutADueDateStillListsItsSections() throws Exception {
        CourseSpecialActivity column = openColumn("c8");
        RecyclerView list = column.findViewById(R.id.course_special_list);
        // Listing four items is the whole check for c8.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void aColumnThatFailsToLoadShowsTheRetryView() throws Exception {
        CourseSpecialActivity column = openColumn("c9");
        IndicatorWrapper indicator = column.findViewById(R.id.indicator_wrapper);
        // Column c9 does not load, so the wrapper switches to its error state view.
        waitFor(() -> indicator.getStateView(IndicatorWrapper.STATE_ERROR).getVisibility() == android.view.View.VISIBLE);
    }
}
