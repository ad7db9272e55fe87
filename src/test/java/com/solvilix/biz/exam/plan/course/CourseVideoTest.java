/*
 * Tests CourseVideoActivity through the shared Screens helper, which starts a shared stub server,
 * waits for a text to appear, collects a screen's texts and sends touches. Each test calls
 * startServer itself, and stopServer runs once after the whole class. The cases are: a course link
 * intercepted on the course map, followed into the video page; a touch on a link in the course
 * description; and a course id the server has no course for, which ends in the failure toast.
 */
package com.solvilix.biz.exam.plan.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvilix.biz.exam.plan.R;
import com.solvilix.biz.exam.plan.activity.CourseMapActivity;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Exam prep plan course videos: a course of the course map opens its video page with the served
 * course; a link in the course's description opens; a course the server doesn't have says so.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoTest {

    /**
     * Runs once after all tests and stops the server the tests started.
     */
    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void aCourseOfTheMapOpensItsVideoPage() throws Exception {
        Screens.startServer();
        CourseMapActivity map = Robolectric.buildActivity(CourseMapActivity.class, CourseMapActivity.Companion
                .createIntent(RuntimeEnvironment.getApplication(), "https://www.exam.example/testprepare/mobile/course-map"))
                .setup().get();
        // The course map routes a task/course link and puts the ids from the path into the video
        // intent.
        assertTrue(map.interceptUrl("solvilix.native.app://exam/plan/task/t1/course/c1?finished=0"));
        Intent intent = shadowOf(map).getNextStartedActivity();
        assertEquals("c1", intent.getStringExtra(CourseVideoActivity.KEY_COURSE_ID));
        assertEquals("t1", intent.getStringExtra(CourseVideoActivity.KEY_TASK_ID));

        CourseVideoActivity video = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup().get();
        // Waits until the served intro text of course c1 shows; the title comes from the same
        // response.
        Screens.waitFor(video, "短对话的答题技巧\n先看选项再听录音");
        assertEquals("听力精讲第1课", video.getTitle().toString());
        assertTrue(Screens.texts(video).contains("课后练习"));
    }

    @Test
    public void aLinkInTheDescriptionOpens() throws Exception {
        Screens.startServer();
        // IntentFactory builds the intent directly, so this test does not go through the map.
        Intent intent = CourseVideoActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "c2", "t1");
        CourseVideoActivity video = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup().get();
        Screens.waitFor(video, "答题技巧");
        TextView intro = video.findViewById(R.id.course_video_tv_intro);
        // The intro stays non-focusable even though its links respond to touch.
        assertFalse(intro.isFocusable());
        // An exact width of 1000 with an unspecified height lets the text take its natural height.
        // A TextView that has never been laid out has no Layout to map a touch position to a
        // character.
        intro.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        intro.layout(0, 0, 1000, intro.getMeasuredHeight());
        // One pixel inside the padding corner lands on the start of the text, where the served
        // description has its link. The started intent then carries that link's URL as its data.
        Screens.touch(intro, intro.getTotalPaddingLeft() + 1, intro.getTotalPaddingTop() + 1);
        Intent opened = shadowOf(video).getNextStartedActivity();
        assertEquals("https://www.exam.example/testprepare/mobile/tips", opened.getDataString());
    }

    @Test
    public void aCourseTheServerLacksIsReported() throws Exception {
        Screens.startServer();
        // c404 is an id for which the server has no course.
        Intent intent = CourseVideoActivity.IntentFactory.createIntent(RuntimeEnvironment.getApplication(), "c404", "t1");
        // The built activity is not kept; only the toast it shows matters.
        Robolectric.buildActivity(CourseVideoActivity.class, intent).setup();
        // Up to 800 rounds of a looper drain and a 25 ms sleep, about 20 s. The loop stops as soon
        // as any toast appears.
        for (int i = 0; i < 800 && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("课程加载失败", ShadowToast.getTextOfLatestToast());
    }
}
