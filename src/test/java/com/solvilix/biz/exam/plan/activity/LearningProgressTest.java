/*
 * Tests LearningProgressActivity's link routing by calling interceptUrl directly: a course task
 * link starts the course video with ids taken from its path, a level-up training link starts
 * ElevatorHomeActivity, and the word plan link starts an intent carrying a market URI. Each
 * started intent is consumed with getNextStartedActivity before the next link is offered, and a
 * link with no route returns false.
 */
package com.solvilix.biz.exam.plan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.biz.elevator.home.ElevatorHomeActivity;
import com.solvilix.biz.exam.plan.course.CourseVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plan's learning progress page: a course task opens its video, a level-up training its home,
 * the word plan (outside the words app) the words app's store page; other links stay in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningProgressTest {

    @Test
    public void theProgressPageLinksOpenTheirScreens() {
        LearningProgressActivity page = Robolectric.buildActivity(LearningProgressActivity.class,
                LearningProgressActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                        "https://www.exam.example/testprepare/mobile/learning-progress")).setup().get();

        // The task id t2 and course id c2 come from the path segments after task/ and course/. The
        // finished query parameter does not stop the match.
        assertTrue(page.interceptUrl("solvilix.native.app://exam/plan/task/t2/course/c2?finished=1"));
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("c2", video.getStringExtra(CourseVideoActivity.KEY_COURSE_ID));
        assertEquals("t2", video.getStringExtra(CourseVideoActivity.KEY_TASK_ID));

        // With a trailing slash this link still matches the training route.
        assertTrue(page.interceptUrl("solvilix.native.app://elevator/training/12/home/"));
        assertEquals(ElevatorHomeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // The started intent's data is a market URI naming the words app's package, which opens
        // its store page.
        assertTrue(page.interceptUrl("solvilix.native.app://exam/plan/word/?level=1"));
        assertEquals("market://details?id=com.solvilix.words",
                shadowOf(page).getNextStartedActivity().getDataString());

        // A link with no native route is left to the page.
        assertFalse(page.interceptUrl("https://www.exam.example/testprepare/mobile/other-page"));
    }
}
