/*
 * Tests buying and trying a word-tool applet from its introduction screen against a stub server
 * that answers from files. Each test first saves user 7 and points the API URL at the stub. The
 * buy button shows a PurchaseDialog fragment whose price list comes from the server, and prices
 * above the coin balance are marked unpayable. Paying for an affordable price shows success, sets
 * the applet's status to in use, then opens its page and finishes the introduction. The trial
 * button sets the trial status and finishes the screen.
 */
package com.solvilix.biz.market.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.listen.R;
import com.solvilix.router.market.MarketAppletService;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.time.Duration;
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
 * Word-tool applets: the Collins introduction's buy button opens the coins purchase dialog
 * with the applet's prices; paying one makes the applet in use and opens its page; the trial
 * button starts the trial price.
 */
@RunWith(RobolectricTestRunner.class)
public class AppletPurchaseTest {

    private static StubServer server;
    /**
     * Kept static because setUp assigns the base URL before every test, not only when the server
     * starts.
     */
    private static String url;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(new File("src/test/resources/server-data"));
            url = server.start();
        }
        SBClient.BASE_API_URL = url;
        // A saved user with id 7 is in place before each test builds the screen.
        User user = new User();
        user.userId = 7;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    private static PurchaseDialog openPurchaseDialog(IntroductionCollinsActivity activity) throws Exception {
        activity.findViewById(R.id.btn_buy_applet).performClick();
        // Draining the looper lets the dialog fragment's transaction commit before the fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        final PurchaseDialog dialog = (PurchaseDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        final RecyclerView prices = dialog.getView().findViewById(R.id.purchase_price_list);
        waitFor(() -> {
            // A RecyclerView creates rows only when measured and laid out, and nothing does that
            // for it in this test, so each poll does it by hand. measure(0, 0) asks for an
            // unspecified size, and the layout then uses a fixed 1080 by 1200 box.
            prices.measure(0, 0);
            prices.layout(0, 0, 1080, 1200);
            return prices.getChildCount() == 2;
        });
        return dialog;
    }

    @Test
    public void buyingAPriceWithCoinsPutsTheAppletInUseAndOpensItsPage() throws Exception {
        IntroductionCollinsActivity activity = Robolectric.buildActivity(IntroductionCollinsActivity.class).setup().get();
        PurchaseDialog dialog = openPurchaseDialog(activity);
        View view = dialog.getView();
        RecyclerView prices = view.findViewById(R.id.purchase_price_list);
        // The served balance is 500 coins.
        assertEquals("500 贝壳", ((TextView) view.findViewById(R.id.purchase_balance_lable)).getText().toString());
        assertEquals("30天/", ((TextView) prices.getChildAt(0).findViewById(R.id.item_purchase_dialog_label)).getText().toString());
        // 2400 coins are more than the balance: that price can't be paid and the recharge link shows
        assertEquals(View.VISIBLE, prices.getChildAt(1).findViewById(R.id.item_purchase_dialog_warning).getVisibility());
        // Because one price costs more than the balance, the recharge link is shown.
        assertEquals(View.VISIBLE, view.findViewById(R.id.purchase_price_recharge).getVisibility());
        // Pay stays disabled until a price is selected.
        assertTrue(!view.findViewById(R.id.purchase_pay).isEnabled());

        // The first price, the 30-day one, is affordable, and selecting it enables pay.
        prices.getChildAt(0).performClick();
        view.findViewById(R.id.purchase_pay).performClick();
        waitFor(() -> view.findViewById(R.id.purchase_success_label).getVisibility() == View.VISIBLE);
        // Advancing the looper by 1 s runs the work scheduled after success, which opens the
        // applet page and finishes the introduction.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Paying sets the applet's stored status to normal use.
        assertEquals(MarketAppletService.APPLET_STATUS_NORMAL, AppletHelper.getCollinsStatus(activity));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PurchaseCollinsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRechargeLinkOpensTheRechargeScreen() throws Exception {
        IntroductionCollinsActivity activity = Robolectric.buildActivity(IntroductionCollinsActivity.class).setup().get();
        PurchaseDialog dialog = openPurchaseDialog(activity);
        dialog.getView().findViewById(R.id.purchase_price_recharge).performClick();
        // The recharge link starts the recharge screen directly from the activity.
        assertEquals(ChargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTrialButtonStartsTheTrialPrice() throws Exception {
        IntroductionCollinsActivity activity = Robolectric.buildActivity(IntroductionCollinsActivity.class).setup().get();
        activity.findViewById(R.id.btn_try_applet).performClick();
        // The trial finishes the introduction once the server accepts it, so the test waits for
        // that finish.
        waitFor(activity::isFinishing);
        assertEquals("试用成功", ShadowToast.getTextOfLatestToast());
        // The stored status becomes trial, not normal use.
        assertEquals(MarketAppletService.APPLET_STATUS_TRIAL, AppletHelper.getCollinsStatus(activity));
    }
}
