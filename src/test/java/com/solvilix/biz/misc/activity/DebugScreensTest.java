/*
 * Starts two debug screens directly under Robolectric and checks what a tap on each does: the
 * group debug entry's first button starts the group main screen, and the Tinker page's info button
 * shows a dialog whose text reports that no patch is loaded. The text helper flattens the dialog's
 * whole view tree into one string, so the assertion does not depend on the dialog's layout.
 */
package com.solvilix.biz.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.biz.group.activity.GroupMainActivity;
import com.solvilix.biz.group.common.debug.DebugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The debug screens that nothing in the app opens (the module debug entries are their demo
 * apps' launchers; the Tinker page is only registered): started directly.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {

    @Test
    public void groupDebugEntryOpensTheGroupScreen() {
        DebugActivity debug = Robolectric.setupActivity(DebugActivity.class);
        // The button id is taken from the biz module's R class, not from the app R class imported
        // above.
        debug.findViewById(com.solvilix.biz.R.id.debug_open1).performClick();
        assertEquals(GroupMainActivity.class.getName(),
                shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tinkerPageShowsThatNoPatchIsLoaded() {
        TinkerDebugActiviey page = Robolectric.setupActivity(TinkerDebugActiviey.class);
        page.findViewById(R.id.show_info).performClick();
        // getLatestDialog returns the dialog shown most recently, so this is the one the click
        // just opened.
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertTrue(text(info.getWindow().getDecorView()).contains("[patch is not loaded]"));
    }

    /**
     * Joins the text of every TextView under the view, depth first in child order. A view that is
     * neither a TextView nor a ViewGroup adds an empty string, and a TextView's own children are
     * never visited.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
