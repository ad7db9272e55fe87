/*
 * Drives the Alipay and UMS payment screens against a stub HTTP server and stubbed SDK answers,
 * then checks the toast, dialog or finish that each answer leads to. The stub server is started on
 * the first setUp and its address is written into SBClient before each test. Each test picks an
 * SDK answer through PayTask.answerWith or UmsPaySdk.answerWith, and tearDown puts fixed answers
 * back so that no answer carries into the next test. waitFor connects background replies to the
 * assertions by running the main looper while it polls. The last two tests call the result parser
 * and the order payment manager directly, with no screen.
 */
package com.solvilix.biz.payment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.payment.api.model.OrderPayment;
import com.solvilix.biz.payment.api.model.RequestCreateOrderPayment;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alipay.AlipayResult;
import app.payment2.OrderPaymentManager;
import paysdk.UmsPaySdk;
import paymentsdk.ClientInfoProvider;
import rx.Observable;
import umspay.UmsPayResultEvent;

/**
 * What the payment screens do with each answer of the payment services: Alipay's statuses
 * (confirming, failed), the UMS mini program's return link, and the order payment request.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentResultTest {

    /**
     * Shared by every test of the class, and null until the first setUp starts it.
     */
    private static StubServer server;
    private static String url;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            url = server.start();
        }
        // Set on every test, not only when the server starts, so the payment requests reach the
        // stub even if this static field was pointed elsewhere in the meantime.
        SBClient.BASE_API_V3_URL = url;
    }

    @After
    public void tearDown() {
        // Restores fixed answers for both SDKs so that a test which never calls answerWith does
        // not see the previous test's choice.
        PayTask.answerWith("6001");
        UmsPaySdk.answerWith(UmsPayResultEvent.CODE_CANCELLED);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 1000 times, sleeping 20 ms each round and then running whatever is queued on the
     * main looper, so results posted back from background threads reach the UI. The limit is about
     * 20 s. The final check asserts, so a timeout fails the test with the message instead of
     * returning quietly.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static AliPaymentActivity payWithAlipay() {
        Intent intent = AliPaymentActivity.createV3Intent(RuntimeEnvironment.getApplication(), "ord_7001");
        // setup() runs create, start and resume, so the payment flow begins as soon as the screen
        // is built.
        return Robolectric.buildActivity(AliPaymentActivity.class, intent).setup().get();
    }

    @Test
    public void alipayStillConfirmingTellsTheUserAndCloses() throws Exception {
        PayTask.answerWith("8000");
        AliPaymentActivity activity = payWithAlipay();
        // The screen finishes after showing its toast, so waiting for it to finish is enough
        // before the latest toast is read.
        waitFor(activity::isFinishing);
        assertEquals("支付确认中", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAlipayFailureShowsItsStatusCode() throws Exception {
        PayTask.answerWith("4000");
        AliPaymentActivity activity = payWithAlipay();
        // The failure appears in an AppCompat AlertDialog, and polling by type skips any other
        // dialog shown earlier.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("支付失败, 交易状态码：4000", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anOrderThatCantBePaidClosesThePaymentScreen() throws Exception {
        // The order id decides which stub answer the server returns; ord_closed and ord_nodata are
        // answers the screen cannot pay with.
        Intent intent = AliPaymentActivity.createV3Intent(RuntimeEnvironment.getApplication(), "ord_closed");
        AliPaymentActivity activity = Robolectric.buildActivity(AliPaymentActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        // Only checks that some toast appeared, not what it says.
        assertTrue(ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void anOrderWithoutPaymentDataClosesThePaymentScreen() throws Exception {
        Intent intent = AliPaymentActivity.createV3Intent(RuntimeEnvironment.getApplication(), "ord_nodata");
        AliPaymentActivity activity = Robolectric.buildActivity(AliPaymentActivity.class, intent).setup().get();
        waitFor(activity::isFinishing);
        assertEquals("无法获取购买物品信息，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMiniProgramsReturnLinkCarriesItsResultToThePaymentScreen() throws Exception {
        Intent intent = UmsAliMPPaymentActivity.createV3Intent(RuntimeEnvironment.getApplication(), "ord_7001");
        UmsAliMPPaymentActivity paying = Robolectric.buildActivity(UmsAliMPPaymentActivity.class, intent).setup().get();
        // the stand-in answers cancelled: the screen says so
        waitFor(paying::isFinishing);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // the mini program comes back through the app's link with a failure code
        UmsPaySdk.answerWith("2000");
        // Only create() is called, so this second screen is left waiting for a result without
        // being resumed, and only the callback can finish it.
        UmsAliMPPaymentActivity second = Robolectric.buildActivity(UmsAliMPPaymentActivity.class, intent).create().get();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ClientInfoProvider.CALLBACK_URL + "?errCode=2001&errStr=denied"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Checks through the manifest that a view intent for the callback URL, limited to this
        // app's package, is routed to UmsPayAliMPCallbackActivity.
        assertEquals(UmsPayAliMPCallbackActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        UmsPayAliMPCallbackActivity callback = Robolectric.buildActivity(UmsPayAliMPCallbackActivity.class, link).create().get();
        // The callback screen finishes on create and, as the next assertion shows, also finishes
        // the payment screen that was waiting for the result.
        assertTrue(callback.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void alipaysAnswerIsReadFromItsKeyValueFormat() {
        // Each value sits in braces after its key. The braces are stripped, and an = inside a
        // value, as in partner=2088, stays part of that value.
        AlipayResult result = new AlipayResult("resultStatus={9000};memo={ok};result={partner=2088}");
        assertEquals("9000", result.getResultStatus());
        assertEquals("ok", result.getMemo());
        assertEquals("partner=2088", result.getResult());
        // An empty answer has no status, so the getter gives null instead of throwing.
        assertNull(new AlipayResult("").getResultStatus());
    }

    @Test
    public void onlyThreeSixOrTwelveInstallmentsAreSentWithAnAlipayPayment() {
        // A one-slot array, because the lambda can only capture effectively final locals; it hands
        // the last request back to the test.
        final RequestCreateOrderPayment[] sent = new RequestCreateOrderPayment[1];
        // The manager is given the function that sends the request. This one records the request
        // and answers with an empty OrderPayment.
        OrderPaymentManager manager = new OrderPaymentManager((orderId, params) -> {
            sent[0] = params;
            return Observable.just(new OrderPayment());
        });
        manager.createAlipayPayment("o1", 6);
        assertEquals("ALIPAY_MOBILE", sent[0].channel);
        assertEquals(6, ((RequestCreateOrderPayment.AliPayBody) sent[0].body).hbFqNum);
        // With 4 installments a request is still sent and replaces sent[0], but it carries no
        // body.
        manager.createAlipayPayment("o1", 4);
        assertNull(sent[0].body);
    }
}
