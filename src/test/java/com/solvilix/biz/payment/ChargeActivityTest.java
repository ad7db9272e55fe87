/*
 * Drives a recharge through a stub server. The charge list is laid out until its three items show.
 * The second item's dialog is opened and Alipay is chosen, and the order id the server returns
 * must reach the payment screen's intent. That intent is then run twice. With PayTask's answer
 * left as after the reset, the run ends in a cancel toast. With the paid answer set, it posts a
 * PaymentSuccessEvent carrying the server's redirect. The server is started by the first test that
 * needs it and stopped after the class.
 */
package com.solvilix.biz.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import paymentsdk.PaymentSuccessEvent;

/**
 * Recharge: an item is bought through a coins order that is paid with Alipay; the Alipay
 * stand-in answers cancelled unless the test itself makes it answer paid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    // one server for the class: the payment managers keep the client of their first call
    private static StubServer server;
    /**
     * The base url the server returned at start, reused to point the client at the server in every
     * test.
     */
    private static String url;

    @After
    public void tearDown() {
        // Puts PayTask's answer back after each test, so an answer one test set does not carry
        // into the next.
        PayTask.answerWith("6001");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Checks the condition, then sleeps 20 ms and idles the main looper, for up to 1000 rounds,
     * about 20 seconds. The condition is checked once more in the assert, so a timeout fails with
     * the message.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private Intent orderPaymentIntent() throws Exception {
        // Started only on first use and kept in the static field, so every test in the class
        // shares one server.
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            url = server.start();
        }
        // Set on every call, not only when the server starts, so each test's requests go to this
        // server.
        SBClient.BASE_API_V3_URL = url;
        final ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        final RecyclerView list = charge.findViewById(R.id.charge_item_list);
        waitFor(() -> {
            // A RecyclerView creates its children only during layout, so each poll measures it and
            // lays it out at 1080 by 1920 before counting children.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 3;
        });
        // Child 1 is the second item, with 3000 coins; the dialog title is checked below for the
        // same amount.
        assertEquals("3000", ((TextView) list.getChildAt(1).findViewById(R.id.coins)).getText().toString());
        list.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("充值 3000 贝壳", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.container_payment_alipay).performClick();
        // The order arrives asynchronously, so the test polls until the payment screen's intent is
        // queued; peek leaves the intent there for the get that follows.
        waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
        Intent pay = shadowOf(charge).getNextStartedActivity();
        assertEquals(AliPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("ord_7001", pay.getStringExtra("order_id"));
        return pay;
    }

    @Test
    public void anOrderPaidWithAlipayComesBackCancelled() throws Exception {
        Intent pay = orderPaymentIntent();
        final AliPaymentActivity activity = Robolectric.buildActivity(AliPaymentActivity.class, pay).setup().get();
        // The payment screen finishes once PayTask's answer has been handled.
        waitFor(activity::isFinishing);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidOrderPostsTheSuccessWithTheServersRedirect() throws Exception {
        Intent pay = orderPaymentIntent();
        PaidListener subscriber = new PaidListener();
        // Registered before the payment screen is built, so the success event posted during
        // payment is heard; it is unregistered once the screen finishes.
        EventBus.getDefault().register(subscriber);
        // Set before the payment screen is built, so the payment it runs gets this answer.
        PayTask.answerWith("9000");
        final AliPaymentActivity activity = Robolectric.buildActivity(AliPaymentActivity.class, pay).setup().get();
        waitFor(activity::isFinishing);
        EventBus.getDefault().unregister(subscriber);
        assertNotNull(subscriber.paid);
        assertEquals("https://web.learning.example/web/coins/positions", subscriber.paid.redirectTo);
    }

    /**
     * The EventBus used here calls subscriber methods named onEvent by their parameter type, so
     * paid holds the last success event posted while this listener was registered.
     */
    public static class PaidListener {
        PaymentSuccessEvent paid;

        public void onEvent(PaymentSuccessEvent event) {
            paid = event;
        }
    }
}
