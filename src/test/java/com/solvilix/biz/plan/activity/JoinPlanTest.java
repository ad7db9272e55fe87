/*
 * Tests the pay-to-join plan screens against a stub server that answers the user's coin balance
 * and the join request. confirmTerms builds the terms screen from a JoinPlanInfo, ticks all three
 * terms, confirms, and returns the intent that opens BuyPlanActivity. The purchase tests feed that
 * intent into the buy screen and wait for the balance to arrive before checking the button. The
 * other tests build the join and rejoin screens from JSON or model lists and check which plan
 * information the tapped period passes on to the terms screen.
 */
package com.solvilix.biz.plan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.model.JoinPlanInfo;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.listen.R;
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
import org.robolectric.shadows.ShadowToast;

/**
 * Pay-to-join plans: the terms are confirmed, then the plan is bought with coins; a balance
 * under the price sends the user to recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinPlanTest {

    /**
     * Started on the first setUp and reused by every test of the class.
     */
    private static StubServer server;
    private static String url;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            url = server.start();
        }
        // These screens use BASE_API_URL, not the V3 URL the payment tests set.
        SBClient.BASE_API_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 times with 20 ms sleeps, about 20 s, and runs the main looper each round so
     * that replies posted from background threads reach the views. It asserts at the end.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static Intent confirmTerms(long id, int period, int price) {
        JoinPlanInfo info = new JoinPlanInfo();
        info.id = id;
        info.period = period;
        info.price = price;
        // Coins are set equal to the price, so the price appears in coins on the terms and buy
        // screens.
        info.coins = price;
        Intent intent = JoinPlanConfirmActivity.createIntent(RuntimeEnvironment.getApplication(), info);
        JoinPlanConfirmActivity activity = Robolectric.buildActivity(JoinPlanConfirmActivity.class, intent).setup().get();
        LinearLayout terms = activity.findViewById(R.id.container_plan_terms);
        // The terms screen is built with exactly three term rows.
        assertEquals(3, terms.getChildCount());
        // The first term names the plan's cost in coins, for example "300 贝壳" for a price of 300.
        assertTrue(((TextView) terms.getChildAt(0).findViewById(R.id.content)).getText().toString().contains(price + " 贝壳"));
        // every term has to be ticked before the plan can be joined
        for (int i = 0; i < 2; i++) {
            ((CheckBox) terms.getChildAt(i).findViewById(R.id.check_box)).setChecked(true);
        }
        // Two of the three terms are ticked and the button is still off, so a single unticked term
        // blocks confirmation.
        assertFalse(activity.findViewById(R.id.confirm).isEnabled());
        // The third term is ticked by clicking its row instead of the checkbox, which shows that
        // the whole row toggles it.
        terms.getChildAt(2).performClick();
        assertTrue(activity.findViewById(R.id.confirm).isEnabled());
        activity.findViewById(R.id.confirm).performClick();
        // Takes the started intent off Robolectric's queue; this is the intent the caller passes
        // to BuyPlanActivity.
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyPlanActivity.class.getName(), buy.getComponent().getClassName());
        // The terms screen closes itself once it hands over to the buy screen.
        assertTrue(activity.isFinishing());
        return buy;
    }

    @Test
    public void aPlanWithinTheBalanceIsJoined() throws Exception {
        // Plan 31 costs 300 coins, which is within the stub balance of 500.
        final BuyPlanActivity activity = Robolectric.buildActivity(BuyPlanActivity.class, confirmTerms(31, 21, 300)).setup().get();
        final TextView confirm = activity.findViewById(R.id.confirm);
        // The button text depends on the balance, so the test waits for the stub's 500 to be shown
        // before reading it.
        waitFor(() -> "500".contentEquals(((TextView) activity.findViewById(R.id.user_coins)).getText()));
        assertEquals("购 买", confirm.getText().toString());
        confirm.performClick();
        waitFor(activity::isFinishing);
        assertEquals("加入计划成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlanOverTheBalanceAsksForTheMissingYuanAndOpensRecharge() throws Exception {
        // Plan 32 costs 1050 coins, which is over the balance of 500.
        final BuyPlanActivity activity = Robolectric.buildActivity(BuyPlanActivity.class, confirmTerms(32, 50, 1050)).setup().get();
        final TextView confirm = activity.findViewById(R.id.confirm);
        waitFor(() -> "500".contentEquals(((TextView) activity.findViewById(R.id.user_coins)).getText()));
        // 550 coins short: 5.5 yuan, rounded up
        assertEquals("充值   6元", confirm.getText().toString());
        confirm.performClick();
        // With too few coins, the button starts the recharge screen instead of buying.
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Two plans in the server's JSON form, in the order the join screen lists them.
     */
    private static final String PLANS = "[{\"id\": 31, \"period\": 21, \"price\": 300, \"coins\": 300},"
            + " {\"id\": 32, \"period\": 50, \"price\": 1050, \"coins\": 1050}]";

    @Test
    public void theJoinScreenListsThePlansPeriodsAndAPeriodGoesToItsTerms() {
        // The plans go to the join screen as a JSON string extra under plan_info.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinPlanActivity.class).putExtra("plan_info", PLANS);
        JoinPlanActivity activity = Robolectric.buildActivity(JoinPlanActivity.class, intent).setup().get();
        LinearLayout periods = activity.findViewById(R.id.container_normal_plan);
        // One row per plan, in the same order as the JSON, so child 1 is plan 32.
        assertEquals(2, periods.getChildCount());
        assertEquals("连续听力 50 天", ((TextView) periods.getChildAt(1).findViewById(R.id.plan_period)).getText().toString());
        // The price is shown as the coins value followed by 贝壳, with no space.
        assertEquals("1050贝壳", ((TextView) periods.getChildAt(1).findViewById(R.id.plan_price)).getText().toString());
        periods.getChildAt(1).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(JoinPlanConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        // The terms screen receives the chosen plan as JSON under join_plan_info, parsed here with
        // the app's own Model helper.
        JoinPlanInfo info = com.solvilix.base.http.Model.fromJson(confirm.getStringExtra("join_plan_info"), JoinPlanInfo.class);
        assertEquals(32, info.id);
        assertEquals(50, info.period);
    }

    @Test
    public void withoutPlansTheJoinScreenOffersNoPeriod() {
        // Without the plan_info extra, the screen still opens and lists no periods.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinPlanActivity.class);
        JoinPlanActivity activity = Robolectric.buildActivity(JoinPlanActivity.class, intent).setup().get();
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.container_normal_plan)).getChildCount());
    }

    @Test
    public void theRejoinScreenShowsPastPlansAndOffersThePeriodsAgain() {
        com.solvilix.biz.common.model.UserPlan done = new com.solvilix.biz.common.model.UserPlan();
        // Dates are given as yyyy-MM-dd and shown with dots, so 2025-03-20 appears as 2025.03.20.
        done.dateJoined = "2025-03-20";
        done.dateExpired = "2025-04-18";
        done.status = com.solvilix.biz.common.model.UserPlan.STATUS_FINISHED;
        com.solvilix.biz.common.model.UserPlan failed = new com.solvilix.biz.common.model.UserPlan();
        failed.dateJoined = "2025-01-02";
        failed.dateExpired = "2025-01-22";
        failed.status = com.solvilix.biz.common.model.UserPlan.STATUS_FAILURE;
        // Past plans and available plans are passed separately; the available ones are parsed from
        // the same PLANS JSON.
        Intent intent = RejoinPlanActivity.createIntent(RuntimeEnvironment.getApplication(), java.util.Arrays.asList(done, failed),
                com.solvilix.base.http.Model.fromJsonToList(PLANS, com.solvilix.biz.common.model.PlanInfo.class));
        RejoinPlanActivity activity = Robolectric.buildActivity(RejoinPlanActivity.class, intent).setup().get();
        LinearLayout records = activity.findViewById(R.id.container_records_bar);
        // One record row per past plan, in the order given: the finished plan first, then the
        // failed one.
        assertEquals(2, records.getChildCount());
        assertEquals("2025.03.20", ((TextView) records.getChildAt(0).findViewById(R.id.joined_date)).getText().toString());
        assertEquals("2025.01.22", ((TextView) records.getChildAt(1).findViewById(R.id.expired_date)).getText().toString());
        LinearLayout periods = activity.findViewById(R.id.container_normal_plan);
        // The first period row is plan 31, so its terms receive period 21.
        periods.getChildAt(0).performClick();
        Intent confirm = shadowOf(activity).getNextStartedActivity();
        assertEquals(21, com.solvilix.base.http.Model.fromJson(confirm.getStringExtra("join_plan_info"), JoinPlanInfo.class).period);
    }
}
