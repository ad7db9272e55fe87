/*
 * Drives LoginChannel.logout on a bare Robolectric activity that has a saved user, then checks
 * four things: the account store, the stored channel, whether the activity is finishing, and the
 * intent it started.
 */
package account.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Logout through the login channel: the session goes, the channel set before is what the next start
 * reads, and the app starts again from its launcher in a fresh task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginChannelTest {

    @Test
    public void logoutClearsTheSessionSavesTheChannelAndRestarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountHelper.saveUser(activity, new User());
        // Before any channel is set, the read gives 0, so the later 3 can only come from the
        // set-then-logout steps.
        assertEquals(0, LoginChannel.getLoginChannel(activity));

        // The setter takes no context, yet after logout the value is readable through the
        // activity, as the assertion below requires.
        LoginChannel.setLoginChannel(3);
        LoginChannel.logout(activity);

        assertFalse(AccountHelper.isLoggedIn(activity));
        assertEquals(3, LoginChannel.getLoginChannel(activity));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Checked by bit mask because the intent may carry other flags alongside
        // FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
