/*
 * Drives a purchase from a React module hosted in the mall screen through to the Alipay payment
 * screen, checking the order the module builds and the result the payment screen reports. A
 * StubServer built from resource files answers the API calls, and its URL is written into
 * SBClient's static base URL before any request goes out. The payment module is registered with
 * the service manager, and the React context is resumed with the mall, before purchase is called.
 * Every screen the purchase starts is then read back from the mall's shadow.
 */
package com.solvilix.base.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.ReactApplicationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvilix.base.http.SBClient;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.misc.activity.SolvilixMallActivity;
import com.solvilix.biz.payment.PaymentModule;
import com.solvilix.biz.payment.activity.AliPaymentActivity;
import com.solvilix.lib.rn.core.ModuleContext;
import com.solvilix.stubserver.StubServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Buying in the mall: the page's purchase opens the payment dialog; paying with Alipay orders the
 * item from the server, and the Alipay stand-in answers cancelled, so nothing is bought.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseModuleTest {

    /**
     * Assigned only inside the test, so tearDown checks for null in case the test failed before
     * the server was created.
     */
    private StubServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aPurchasePaidWithAlipayComesBackCancelled() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        // start() returns the base URL, which must be in SBClient's static field before the
        // purchase so that the order request reaches this server.
        SBClient.BASE_API_URL = server.start();
        Application app = RuntimeEnvironment.getApplication();
        new PaymentModule("app_listen").register(ServiceManager.getInstance());
        SolvilixMallActivity mall = Robolectric.buildActivity(SolvilixMallActivity.class,
                SolvilixMallActivity.newIntent(app, "/goods/7")).setup().get();
        ReactApplicationContext context = new ReactApplicationContext(app);
        // onHostResume records the mall as the context's current activity, which the dialog and
        // the payment screen it starts depend on.
        context.onHostResume(mall);

        new PurchaseModule(new ModuleContext(context)).purchase("goods_7", "cash", JsMap.of("source", "mall"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // List item 0 of the payment dialog is clicked; the next assertion requires that it starts
        // AliPaymentActivity.
        shadowOf(dialog.getListView()).performItemClick(0);
        Intent pay = shadowOf(mall).getNextStartedActivity();
        assertEquals(AliPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // The order travels as a JSON string extra, and both the item id and the source from the
        // JS map passed to purchase must appear in it.
        JsonObject order = JsonParser.parseString(pay.getStringExtra("order_info")).getAsJsonObject();
        assertEquals("goods_7", order.get("item_id").getAsString());
        assertEquals("mall", order.get("source").getAsString());

        AliPaymentActivity payment = Robolectric.buildActivity(AliPaymentActivity.class, pay).setup().get();
        // Polls up to 400 times at 50 ms each, about 20 seconds in all, and idles the main looper
        // each round so callbacks posted from background work can run; it stops early once the
        // payment screen is finishing.
        for (int i = 0; i < 400 && !payment.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(payment.isFinishing());
        // The latest toast is where the cancelled payment result shows up.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }
}
