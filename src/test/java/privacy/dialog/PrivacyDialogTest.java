/*
 * The show helper builds the dialog from PrivacyDialogFactory and attaches a listener that records
 * each callback in choices, then shows the dialog. Each test opens it on a new Robolectric
 * activity and clicks buttons looked up by ViewIds. The tests check which of the two layouts,
 * layout_normal or layout_refused, is visible, and what choices holds at the end.
 */
package privacy.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import app.ids.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The first-launch privacy consent: refusing shows the second step, which shows the terms again or
 * quits the app; agreeing closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyDialogTest {

    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in each
     * test. Comparing its toString shows exactly which callbacks ran and how many times.
     */
    private final List<String> choices = new ArrayList<>();

    private PrivacyDialog show(Activity activity) {
        PrivacyDialog dialog = PrivacyDialogFactory.createPrivacyDialog(activity).build();
        dialog.setListener(new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onQuit() {
                choices.add("quit");
            }

            @Override
            public void onAgree() {
                choices.add("agree");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void refuseShowsTheSecondStepThenAgreeCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = show(activity);
        // The title text confirms that the first step is the one showing.
        assertEquals("温馨提示", ((TextView) dialog.findViewById(ViewIds.tv_dialog_title)).getText().toString());

        dialog.findViewById(ViewIds.btn_refuse).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.layout_refused).getVisibility());
        // The refused step replaces the normal step, and the normal step is hidden with GONE.
        assertEquals(View.GONE, dialog.findViewById(ViewIds.layout_normal).getVisibility());
        dialog.findViewById(ViewIds.btn_show_again).performClick();
        // Show-again brings the first step back.
        assertEquals(View.VISIBLE, dialog.findViewById(ViewIds.layout_normal).getVisibility());

        dialog.findViewById(ViewIds.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        // Refuse and show-again record no choice, so agree is the only entry.
        assertEquals("[agree]", choices.toString());
    }

    @Test
    public void quitAfterRefusingClosesTheApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PrivacyDialog dialog = show(activity);
        dialog.findViewById(ViewIds.btn_refuse).performClick();
        dialog.findViewById(ViewIds.btn_quit_app).performClick();

        assertEquals("[quit]", choices.toString());
        // Quitting does more than call onQuit; the host activity is finishing too.
        assertTrue(activity.isFinishing());
    }
}
