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
 * Pay-to-join plans (J50): the terms are confirmed, then the plan is bought with coins; a balance
 * under the price sends the user to recharge.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinPlanTest {

    private static StubServer server;
    private static String url;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            url = server.start();
        }
        SBClient.BASE_API_URL = url;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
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
        info.coins = price;
        Intent intent = JoinPlanConfirmActivity.createIntent(RuntimeEnvironment.getApplication(), info);
        JoinPlanConfirmActivity activity = Robolectric.buildActivity(JoinPlanConfirmActivity.class, intent).setup().get();
        LinearLayout terms = activity.findViewById(R.id.container_plan_terms);
        assertEquals(3, terms.getChildCount());
        assertTrue(((TextView) terms.getChildAt(0).findViewById(R.id.content)).getText().toString().contains(price + " 贝壳"));
        // every term has to be ticked before the plan can be joined
        for (int i = 0; i < 2; i++) {
            ((CheckBox) terms.getChildAt(i).findViewById(R.id.check_box)).setChecked(true);
        }
        assertFalse(activity.findViewById(R.id.confirm).isEnabled());
        terms.getChildAt(2).performClick();
        assertTrue(activity.findViewById(R.id.confirm).isEnabled());
        activity.findViewById(R.id.confirm).performClick();
        Intent buy = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyPlanActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return buy;
    }

    @Test
    public void aPlanWithinTheBalanceIsJoined() throws Exception {
        final BuyPlanActivity activity = Robolectric.buildActivity(BuyPlanActivity.class, confirmTerms(31, 21, 300)).setup().get();
        final TextView confirm = activity.findViewById(R.id.confirm);
        waitFor(() -> "500".contentEquals(((TextView) activity.findViewById(R.id.user_coins)).getText()));
        assertEquals("购 买", confirm.getText().toString());
        confirm.performClick();
        waitFor(activity::isFinishing);
        assertEquals("加入计划成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlanOverTheBalanceAsksForTheMissingYuanAndOpensRecharge() throws Exception {
        final BuyPlanActivity activity = Robolectric.buildActivity(BuyPlanActivity.class, confirmTerms(32, 50, 1050)).setup().get();
        final TextView confirm = activity.findViewById(R.id.confirm);
        waitFor(() -> "500".contentEquals(((TextView) activity.findViewById(R.id.user_coins)).getText()));
        // 550 coins short: 5.5 yuan, rounded up
        assertEquals("充值   6元", confirm.getText().toString());
        confirm.performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
