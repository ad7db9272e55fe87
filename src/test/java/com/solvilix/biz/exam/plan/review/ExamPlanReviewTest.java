/*
 * Checks that the plan web page's URL interception routes the complete-guide link to the review
 * screen, and that the review shows the plan's served figures. interceptUrl returning true means
 * the page handled the link itself. The intent it started is then built into the review activity.
 */
package com.solvilix.biz.exam.plan.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.solvilix.biz.exam.plan.activity.ExamPlanWebPageActivity;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Exam prep plan review: the plan's web page's complete-guide link opens the review of the served
 * plan (days checked in, words, stages, courses).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanReviewTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theCompleteGuideLinkOpensThePlansReview() throws Exception {
        Screens.startServer();
        ExamPlanWebPageActivity page = Robolectric.buildActivity(ExamPlanWebPageActivity.class,
                ExamPlanWebPageActivity.Companion.createIntent(RuntimeEnvironment.getApplication(),
                        "https://www.exam.example/testprepare/mobile/preparation-notices")).setup().get();
        // planId=p1 selects the served plan whose figures are checked below.
        assertTrue(page.interceptUrl("https://www.exam.example/testprepare/mobile/complete-guide-page?planId=p1"));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(ExamPlanReviewActivity.class.getName(), intent.getComponent().getClassName());

        ExamPlanReviewActivity review = Robolectric.buildActivity(ExamPlanReviewActivity.class, intent).setup().get();
        // Waits on one served figure first, so the remaining ones are bound by the time
        // containsAll runs.
        Screens.waitFor(review, "背单词 1500 个");
        // The screen's texts are the failure message, so a mismatch shows what the review actually
        // displayed.
        assertTrue(Screens.texts(review).toString(), Screens.texts(review).containsAll(java.util.Arrays.asList(
                "我坚持打卡28天", "阶梯训练 20 关", "学习课程 12 节")));
    }
}
