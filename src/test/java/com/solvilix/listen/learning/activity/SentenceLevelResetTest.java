/*
 * Drives SentenceLevelResetActivity against answers served from copies of two files, which the
 * tests overwrite to lower the balance or refuse the reset. openPurchase checks each term, taps
 * confirm and returns the purchase dialog's view once its 500-coin price row is shown, and it
 * keeps the screen in page for the tests' later checks. setUp runs before each test and once more
 * inside the second test, while the server is stopped once after the class.
 */
package com.solvilix.listen.learning.activity;

import static com.solvilix.listen.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.payment.ChargeActivity;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The sentence level reset is sold for 500 coins: once every term is checked, confirm shows
 * the purchase dialog with the coins balance and the 句子重听 row; paid, the level is reset
 * (PUT api/v1/listen/userlevel/) and the screen closes. Below the price it offers recharging; a
 * refused reset leaves the screen open. The answers are copied to a folder of this test's own, so
 * the balance can be lowered.
 */
@RunWith(RobolectricTestRunner.class)
public class SentenceLevelResetTest {

    /**
     * Answer files named by method and path; the first gives the coin balance, the second answers
     * the level reset.
     */
    private static final String[] ANSWERS = {"GET/api/v1/coins/useraccount.json",
            "PUT/api/v1/listen/userlevel.json"};
    /**
     * The folder startServerOnCopies returned on the latest setUp; the tests write answer files
     * into it.
     */
    private static File data;

    @Before
    public void setUp() throws Exception {
        data = Screens.startServerOnCopies(ANSWERS);
        User user = new User();
        user.userId = 5;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private SentenceLevelResetActivity page;

    /** Checks every term, taps confirm and waits for the dialog's price row. */
    private View openPurchase() throws Exception {
        page = Robolectric.buildActivity(SentenceLevelResetActivity.class).setup().get();
        ViewGroup terms = page.findViewById(R.id.container_reset_terms);
        for (int i = 0; i < terms.getChildCount(); i++) {
            // Asserted before each box is checked, so confirm is seen disabled with 0 up to n−1
            // terms checked.
            assertFalse(page.findViewById(R.id.level_reset_confirm).isEnabled());
            ((CheckBox) terms.getChildAt(i).findViewById(R.id.check_box)).setChecked(true);
        }
        page.findViewById(R.id.level_reset_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is the fragment tagged "dialog"; its view is held in a final local so the
        // wait's lambda can read it.
        final View view = ((androidx.fragment.app.Fragment) page.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        waitFor(() -> view.findViewById(R.id.purchase_price_single_price) != null);
        // The row text ends with a space, and the price has a space before 贝壳 where the balance
        // line has none.
        assertEquals("句子重听 ", text(view, R.id.purchase_price_single_day));
        assertEquals("500 贝壳", text(view, R.id.purchase_price_single_price));
        return view;
    }

    @Test
    public void everyTermCheckedAndTheBalanceEnoughResetsTheLevel() throws Exception {
        View view = openPurchase();
        // A balance of 500 equals the 500 price and confirm is visible, so a balance equal to the
        // price is enough.
        assertEquals("500贝壳", text(view, R.id.purchase_dialog_account_balance));
        assertEquals(View.VISIBLE, view.findViewById(R.id.purchase_dialog_confirm).getVisibility());

        view.findViewById(R.id.purchase_dialog_confirm).performClick();
        // the success view stays a second before the dialog closes the screen
        waitFor(() -> {
            // Each poll moves the main looper clock 100 ms, so the one-second delay before closing
            // passes after about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return page.isFinishing();
        });
        assertEquals("重置成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBalanceBelowThePriceOrARefusedResetResetsNothing() throws Exception {
        // Overwrites the balance answer with 300 before the dialog opens, so the dialog reads the
        // lowered balance.
        Files.write(new File(data, ANSWERS[0]).toPath(),
                "{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": {\"balance\": 300}}".getBytes(StandardCharsets.UTF_8));
        View view = openPurchase();
        assertEquals("300贝壳", text(view, R.id.purchase_dialog_account_balance));
        assertEquals(View.GONE, view.findViewById(R.id.purchase_dialog_confirm).getVisibility());
        view.findViewById(R.id.purchase_dialog_recharge).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertFalse(page.isFinishing());

        // setUp runs again so data names the folder of the fresh copies before the refused reset
        // is written into it.
        setUp();
        Files.write(new File(data, "PUT/api/v1/listen/userlevel.status").toPath(), "400".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, ANSWERS[1]).toPath(),
                "{\"status_code\": 1, \"msg\": \"重置失败\", \"data\": null}".getBytes(StandardCharsets.UTF_8));
        openPurchase().findViewById(R.id.purchase_dialog_confirm).performClick();
        // String.valueOf turns a missing toast into "null" rather than failing, so the wait keeps
        // polling.
        waitFor(() -> "重置失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(page.isFinishing());
    }
}
