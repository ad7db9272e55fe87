package com.solvilix.biz.exam.plan.course.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.exam.plan.R;
import com.solvilix.listen.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Exam prep plan course downloads: the course handed in is queued and listed (a download that
 * fails says so, through the page's Aria listener proxy); in edit mode a ticked row is deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDownloadTest {

    @Test
    public void aQueuedCourseIsListedAndDeletedInEditMode() throws Exception {
        Intent intent = CourseDownloadActivity.IntentFactory.buildIntent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:9/media/c1.mp4", "听力精讲第1课", "c1", "cet4", ".tp");
        CourseDownloadActivity page = Robolectric.buildActivity(CourseDownloadActivity.class, intent).setup().get();
        Screens.waitFor(page, "听力精讲第1课");
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("下载失败,请稍后点击重试", ShadowToast.getTextOfLatestToast());

        shadowOf(page).clickMenuItem(R.id.download_menu_edit);
        Screens.tap(page, "听力精讲第1课");
        Screens.tap(page, "删除");
        assertFalse(Screens.texts(page).contains("听力精讲第1课"));
    }
}
