/*
 * Opens the homework home for a course id served by the test server and checks what it shows. The
 * shared Screens helpers start and stop the server, wait for text and tap it. Each started screen
 * is taken from the host's shadow and built with Robolectric, so a tapped section is followed into
 * the training it opens. The error and empty cases poll views directly, because what they wait for
 * is a view state rather than a text.
 */
package com.solvilix.biz.homework.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solvilix.biz.homework.listen.ListeningSkillTrainingActivity;
import com.solvilix.biz.homework.writing.WritingStepFirstActivity;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Homework: a course's practice sections are listed; a listening section opens its skill training
 * one question a page, a writing section of type 0 opens the first writing step,
 * which counts the tapped choices that are the served right ones; a failed request shows the error state,
 * a course without sections an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * Stopped once after every test in the class; each test starts the server itself.
     */
    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theSectionsOpenTheirTrainings() throws Exception {
        Screens.startServer();
        // The course id selects which course the server serves: "c1" has sections, "c404" fails,
        // and "c0" has none.
        Intent start = TaskHomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "c1");
        TaskHomeActivity home = Robolectric.buildActivity(TaskHomeActivity.class, start).setup().get();
        Screens.waitFor(home, "写作: 图表作文");

        Screens.tap(home, "听力技能: 数字");
        Intent listening = waitForStarted(home);
        assertEquals(ListeningSkillTrainingActivity.class.getName(), listening.getComponent().getClassName());
        ListeningSkillTrainingActivity skill = Robolectric.buildActivity(ListeningSkillTrainingActivity.class, listening).setup().get();
        Screens.waitFor(skill, "What time does the train leave?");

        Screens.tap(home, "写作: 图表作文");
        Intent writing = waitForStarted(home);
        assertEquals(WritingStepFirstActivity.class.getName(), writing.getComponent().getClassName());
        WritingStepFirstActivity first = Robolectric.buildActivity(WritingStepFirstActivity.class, writing).setup().get();
        // Two questions are served; the first tap below is the served right choice and the second
        // is not, so the count reads one right of two.
        Screens.waitFor(first, "1. 图中的人数怎样变化?");
        Screens.tap(first, "A. 上升");
        Screens.tap(first, "A. 2019");
        Screens.waitFor(first, "答对 1 题, 共 2 题");
    }

    @Test
    public void aCourseTheServerDoesNotKnowShowsTheErrorState() throws Exception {
        Screens.startServer();
        Intent start = TaskHomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "c404");
        TaskHomeActivity home = Robolectric.buildActivity(TaskHomeActivity.class, start).setup().get();
        View error = null;
        // Polls up to 400 times with 50 ms sleeps, about 20 seconds. The view is looked up again
        // each round because it may not exist until the error state is inflated, and isShown also
        // requires every ancestor to be visible.
        for (int i = 0; i < 400 && (error == null || !error.isShown()); i++) {
            ShadowLooper.idleMainLooper();
            error = home.findViewById(com.solvilix.listen.R.id.error_img);
            Thread.sleep(50);
        }
        assertTrue(error != null && error.isShown());
        assertFalse(Screens.texts(home).contains("写作: 图表作文"));
    }

    @Test
    public void aCourseWithoutSectionsShowsAnEmptyList() throws Exception {
        Screens.startServer();
        Intent start = TaskHomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "c0");
        TaskHomeActivity home = Robolectric.buildActivity(TaskHomeActivity.class, start).setup().get();
        IndicatorWrapper indicator = home.findViewById(com.solvilix.listen.R.id.indicator_wrapper);
        // The wrapper reaching its content state, even with no rows, is what separates an empty
        // course from the error state.
        for (int i = 0; i < 400 && !indicator.isContent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(indicator.isContent());
    }

    /**
     * Polls up to 200 times with 100 ms sleeps, about 20 seconds. getNextStartedActivity consumes
     * the intent it returns, so two calls in a row yield the two screens started one after the
     * other.
     */
    private static Intent waitForStarted(TaskHomeActivity home) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("nothing started");
    }
}
