/*
 * Opens the hint-buying screen against the Screens server with user 5 saved, waits for the hint
 * count, and opens the purchase dialog. It checks that the price the balance can't cover is
 * flagged and that paying with too few coins is refused. The dialog is found by its fragment tag,
 * and its price list is laid out by hand so that rows exist to inspect and click.
 */
package com.solvilix.listen.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.payment.PurchaseDialog;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Sentence training's hints are bought with coins: nothing in the app opens the hints
 * screen (the review's hint button is in the parked review engine), so it is started here.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyHintsActivityTest {

    /**
     * Saves user 5 before each test, so the screen has an account whose balance it can load.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        User user = new User();
        user.userId = 5;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void hintsBoughtWithoutTheCoinsAreRefused() throws Exception {
        BuyHintsActivity page = Robolectric.buildActivity(BuyHintsActivity.class).setup().get();
        Screens.waitFor(page, "剩余提示 3 个");
        Screens.tap(page, "购买提示");
        PurchaseDialog dialog = (PurchaseDialog) page.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView prices = dialog.getView().findViewById(R.id.purchase_price_list);
        // measure(0, 0) passes UNSPECIFIED specs, and together with the layout at 1080x1200 this
        // binds the price rows as children. The loop stops once two rows exist or after 800 rounds
        // of 25 ms.
        for (int i = 0; i < 800 && prices.getChildCount() < 2; i++) {
            prices.measure(0, 0);
            prices.layout(0, 0, 1080, 1200);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // 800 coins are more than the balance (500): that price can't be chosen to pay
        assertEquals(View.VISIBLE, prices.getChildAt(1).findViewById(R.id.item_purchase_dialog_warning).getVisibility());

        // Row 0 is the price chosen and paid for; the tap must still end in the shortage toast,
        // and the count must stay at 3 hints.
        prices.getChildAt(0).performClick();
        dialog.getView().findViewById(R.id.purchase_pay).performClick();
        // String.valueOf turns a missing toast into the text null, so the comparison works before
        // any toast has been shown.
        for (int i = 0; i < 800 && !"贝壳不足，请先充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("贝壳不足，请先充值", ShadowToast.getTextOfLatestToast());
        assertTrue(Screens.texts(page).contains("剩余提示 3 个"));
    }
}
