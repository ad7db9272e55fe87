/*
 * Exercises the video list and its tap-to-player flow, started from the factory intent with a
 * title and a level number, against the data Screens serves. The first test waits for two served
 * titles and taps one. It then polls, because the player is started only after the tapped video's
 * details come back. The started intent carries the course as JSON, which is parsed back to check
 * its served fields. The second test asks for level 6 and polls until the indicator's error view
 * is shown.
 */
package com.solvilix.biz.exam.plan.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvilix.base.http.Model;
import com.solvilix.biz.course.guidance.GuidanceCourseActivity;
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse;
import com.solvilix.biz.exam.plan.paper.video.VideoAnalysisActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exam plan's video analysis page (nothing in the program opens it: the paper home that would
 * has no source), started through its own intent factory: the level's served videos, a tap loads
 * that video's details and opens the guidance course player; a level the server fails on shows
 * the failure view.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAnalysisActivityTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void aTappedVideoOpensThePlayerWithItsServedDetails() throws Exception {
        Screens.startServer();
        VideoAnalysisActivity page = Robolectric.buildActivity(VideoAnalysisActivity.class,
                VideoAnalysisActivity.VideoAnalysisIntentFactory.createIntent(
                        RuntimeEnvironment.getApplication(), "四级真题解析", 4)).setup().get();
        // Both titles come from the level 4 list; waiting on one and then checking the other
        // confirms the whole list was bound.
        Screens.waitFor(page, "2023年6月四级阅读真题解析");
        assertTrue(Screens.texts(page).contains("2023年6月四级听力真题解析"));

        Screens.tap(page, "2023年6月四级阅读真题解析");
        Intent player = null;
        // getNextStartedActivity stays null until the details response has been handled, so the
        // tap result is polled for up to about 20 seconds.
        for (int i = 0; i < 800 && player == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            player = shadowOf(page).getNextStartedActivity();
        }
        assertEquals(GuidanceCourseActivity.class.getName(), player.getComponent().getClassName());
        // The course travels as a JSON string under this extra, so it is read back with the same
        // Model parser.
        VModelGuidanceCourse course = Model.fromJson(player.getStringExtra("key_guidance_course"), VModelGuidanceCourse.class);
        assertEquals("四级阅读: 长篇阅读的定位", course.title);
        assertEquals("先读题干, 再回原文找定位词", course.introInfo);
    }

    @Test
    public void aLevelTheServerFailsOnShowsTheFailure() throws Exception {
        Screens.startServer();
        VideoAnalysisActivity page = Robolectric.buildActivity(VideoAnalysisActivity.class,
                VideoAnalysisActivity.VideoAnalysisIntentFactory.createIntent(
                        RuntimeEnvironment.getApplication(), "六级真题解析", 6)).setup().get();
        IndicatorWrapper indicator = page.findViewById(R.id.indicator_wrapper);
        // Up to 800 rounds of 25 ms, idling the main looper each time so the failed response is
        // delivered before the final check.
        for (int i = 0; i < 800 && !indicator.getStateView(IndicatorWrapper.STATE_ERROR).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(indicator.getStateView(IndicatorWrapper.STATE_ERROR).isShown());
    }
}
