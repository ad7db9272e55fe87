/*
 * Tests ExamPlanWebPageActivity's URL routing by calling interceptUrl directly. It returns true
 * when it handles a link by starting a native screen and false when the page should load the link
 * itself. After each true case the started intent is read with getNextStartedActivity, which
 * consumes it, so the next check sees only its own launch.
 */
package com.solvilix.biz.exam.plan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.biz.elevator.home.ElevatorHomeActivity;
import com.solvilix.biz.exam.plan.home.ExamPlanHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The plan's web pages: a plan's guide link opens the plan's home, a training link the training's home;
 * other links stay in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanWebPageTest {

    @Test
    public void aGuideLinkOpensThePlanAndATrainingLinkItsHome() {
        Intent intent = ExamPlanWebPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                "https://www.exam.example/testprepare/mobile/preparation-notices");
        // The page is set up on its own notices URL before any link is offered to it.
        ExamPlanWebPageActivity page = Robolectric.buildActivity(ExamPlanWebPageActivity.class, intent).setup().get();

        // The guide page's planId query value, p1, is passed on under key_extra_plan_id.
        assertTrue(page.interceptUrl("https://www.exam.example/testprepare/mobile/guide-page?planId=p1"));
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(ExamPlanHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("p1", home.getStringExtra("key_extra_plan_id"));

        // A link on the app's own scheme that names a training id starts the training home.
        assertTrue(page.interceptUrl("solvilix.native.app://elevator/training/12/home"));
        assertEquals(ElevatorHomeActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // An https link that matches no native route returns false, leaving it to the page.
        assertFalse(page.interceptUrl("https://www.exam.example/testprepare/mobile/other-page"));
    }
}
