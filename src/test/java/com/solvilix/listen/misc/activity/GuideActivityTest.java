package com.solvilix.listen.misc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.solvilix.biz.account.user.bridge.BayLoginBridgeActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.common.prefs.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-run guide pages through its four images; the enter button on the last page opens the
 * login screen of the account service the app registers, and the next start skips the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void showsPagesAndEnterOpensLogin() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, pager.getChildAt(0).findViewById(R.id.enter).getVisibility());

        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager keeps the pages beside the current one; only the last page shows its button.
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.enter);
            if (button.getVisibility() == View.VISIBLE) {
                enter = button;
            }
        }
        assertTrue(enter.performClick());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BayLoginBridgeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(PrefsHelper.getBoolean(activity, "is_first_login", true));
    }
}
