/*
 * setUp starts a local server that answers the calls in ANSWERS from file copies, and it saves a
 * user with id 5. open launches BuyHintsActivity and shows the dialog for type 1, object 301,
 * which are the same keys later read from TranslationCache. It then waits until the price list has
 * two rows and clicks the chosen row. One test pays within the balance and checks the cache. The
 * other checks the recharge path, then rewrites the answer to the purchase POST so that it fails,
 * and pays again.
 */
package purchase;

import static com.solvilix.listen.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.payment.ChargeActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.misc.activity.BuyHintsActivity;

import app.listen.util.TranslationCache;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * A lesson's translation bought with coins: nothing in this build opens the dialog (its caller,
 * the translation note of app/guide2, is parked), so it is shown here on a listening screen as
 * that caller shows it. The prices without the trial, the purchase kept in TranslationCache; a
 * price above the balance can't be paid (recharge instead), a refused purchase buys nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationPurchaseDialogTest {

    /**
     * Each entry names one answer by HTTP method and path, with {learning_type} and {object_id}
     * left as placeholders.
     */
    private static final String[] ANSWERS = {"GET/api/v1/coins/useraccount.json",
            "GET/api/v1/listen/translation_pricepolicy/{learning_type}/{object_id}.json",
            "POST/api/v1/listen/user_translation.json"};
    /**
     * This is the directory the server answers from. The refusal test writes new status and body
     * files into it.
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
        // The server is started before each test but stopped only once, after all of them.
        Screens.stopServer();
    }

    /**
     * The listener sets this flag only when a purchase succeeds. It is an instance field, so it
     * starts false in each test.
     */
    private final AtomicBoolean selected = new AtomicBoolean();

    private BuyHintsActivity page;

    private View open(int row) throws Exception {
        page = Robolectric.buildActivity(BuyHintsActivity.class).setup().get();
        TranslationPurchaseDialog dialog = TranslationPurchaseDialog.newInstance(1, 301);
        dialog.setOnTranslationSelectedListener(() -> selected.set(true));
        dialog.show(page.getSupportFragmentManager(), "dialog");
        // Draining the main looper lets the fragment transaction run, so getView returns the
        // dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        final View view = dialog.getView();
        final RecyclerView prices = view.findViewById(R.id.purchase_price_list);
        // The list is measured and laid out by hand at 1080x1200 on every poll, so rows appear
        // once the prices have loaded. Two rows means the list without the trial price.
        waitFor(() -> {
            prices.measure(0, 0);
            prices.layout(0, 0, 1080, 1200);
            return prices.getChildCount() == 2;
        });
        // Clicking a row selects that price for the pay button.
        prices.getChildAt(row).performClick();
        return view;
    }

    @Test
    public void aPriceWithinTheBalanceBuysTheTranslation() throws Exception {
        View view = open(0);
        view.findViewById(R.id.purchase_pay).performClick();
        // the trial price is left out: 30 days for 200, a year for 800 (above the 500 balance)
        RecyclerView prices = view.findViewById(R.id.purchase_price_list);
        // The year row at 800 shows its warning because 800 is more than the 500 balance.
        assertEquals(View.VISIBLE, prices.getChildAt(1).findViewById(R.id.item_purchase_dialog_warning).getVisibility());
        waitFor(() -> view.findViewById(R.id.purchase_success_label).getVisibility() == View.VISIBLE);
        // This runs the main-thread work delayed after the success label appears, before the
        // listener flag and the cache are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(selected.get());
        // Buying the 30-day price leaves 30 remaining days for type 1, object 301.
        assertEquals(30, TranslationCache.getRemainDays(RuntimeEnvironment.getApplication(), 1, 301));
        assertTrue(TranslationCache.isActiveState(RuntimeEnvironment.getApplication(), 1, 301));
    }

    @Test
    public void aPriceAboveTheBalanceOrARefusedPurchaseBuysNothing() throws Exception {
        View view = open(1);
        // a year (800) is above the balance (500): it can't be paid, the recharge link opens recharging
        assertFalse(view.findViewById(R.id.purchase_pay).isEnabled());
        view.findViewById(R.id.purchase_price_recharge).performClick();
        assertEquals(ChargeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A .status file next to the answer sets the HTTP code the server replies with, here 400.
        // The JSON written below becomes the error body.
        Files.write(new File(data, "POST/api/v1/listen/user_translation.status").toPath(), "400".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "POST/api/v1/listen/user_translation.json").toPath(),
                "{\"status_code\": 1, \"msg\": \"该课程暂无翻译\", \"data\": null}".getBytes(StandardCharsets.UTF_8));
        // A new page and dialog are opened, and the 30-day price, which the balance covers, is
        // paid for.
        open(0).findViewById(R.id.purchase_pay).performClick();
        // The msg field of the error body is what the toast shows.
        waitFor(() -> "该课程暂无翻译".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(selected.get());
        assertFalse(TranslationCache.isActiveState(RuntimeEnvironment.getApplication(), 1, 301));
    }
}
