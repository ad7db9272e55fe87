/*
 * Both tests take the same path through purchase. The plan list is opened from mypage and a plan's
 * period is tapped. The check screen then shows six rule boxes, and the purchase screen is built
 * from the Intent the check screen starts. The plan screen and the check Intent are kept in fields
 * so that the first test can hand the purchase result back to the plan list. Server data is
 * awaited with Screens.waitFor or a looper poll.
 */
package com.solvilix.listen.plan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.plan.purchase.PlanPurchaseActivity;
import com.solvilix.listen.plan.purchase.PlanPurchaseCheckActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundle plan: without a plan the user sees the plans, ticks every rule of one and joins it
 * with coins; a plan dearer than the balance offers a recharge instead.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, while stopServer runs once after the class.
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /**
     * Set by purchase and used after it returns, to deliver the purchase result to the plan
     * screen.
     */
    private PlanActivity plans;
    /**
     * The Intent that started the check screen; receiveResult needs it to match the result to its
     * request.
     */
    private Intent checkIntent;

    private PlanPurchaseActivity purchase(String period) throws Exception {
        plans = Robolectric.buildActivity(PlanActivity.class,
                PlanActivity.createIntent(RuntimeEnvironment.getApplication(), "mypage")).setup().get();
        Screens.waitFor(plans, period);
        Screens.tap(plans, period);
        checkIntent = shadowOf(plans).getNextStartedActivity();
        PlanPurchaseCheckActivity check = Robolectric.buildActivity(PlanPurchaseCheckActivity.class, checkIntent).setup().get();
        View confirm = check.findViewById(R.id.confirm);
        int[] boxes = {R.id.check1, R.id.check2, R.id.check3, R.id.check4, R.id.check5, R.id.check6};
        // The confirm button is checked before each tick, so it must stay disabled up to and
        // including the moment after the fifth box.
        for (int box : boxes) {
            assertFalse(confirm.isEnabled());
            ((CheckBox) check.findViewById(box)).setChecked(true);
        }
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        return Robolectric.buildActivity(PlanPurchaseActivity.class,
                shadowOf(check).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aPlanIsJoinedOnceEveryRuleIsTicked() throws Exception {
        PlanPurchaseActivity purchase = purchase("21天");
        // Waiting for the text 500 makes sure the purchase screen's data has loaded before
        // confirming.
        Screens.waitFor(purchase, "500");
        purchase.findViewById(R.id.confirm).performClick();
        // Up to 800 polls of 25 ms until the purchase screen finishes with its result.
        for (int i = 0; i < 800 && !purchase.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).getResultCode());
        Intent result = shadowOf(purchase).getResultIntent();
        // parsePlan reads the joined plan back out of the result Intent; the period 21天 comes back
        // with id up21.
        assertEquals("up21", PlanPurchaseActivity.parsePlan(result).id);
        // the joined plan comes back to the plan screen, which shows today's task
        shadowOf(plans).receiveResult(checkIntent, Activity.RESULT_OK, result);
        Screens.waitFor(plans, "今天听满5分钟或听完5句即完成任务");
    }

    @Test
    public void aPlanDearerThanTheBalanceOffersARecharge() throws Exception {
        PlanPurchaseActivity purchase = purchase("60天");
        Screens.waitFor(purchase, "500");
        // For 60天 the confirm button is hidden and the charge button shown in its place.
        assertEquals(View.GONE, purchase.findViewById(R.id.confirm).getVisibility());
        assertEquals(View.VISIBLE, purchase.findViewById(R.id.charge).getVisibility());
    }
}
