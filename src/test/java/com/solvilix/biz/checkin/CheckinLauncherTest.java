/*
 * Checks that the check-in launcher, fetched from ARouter by its route path, starts the check-in,
 * list and calendar activities. It also checks that the module's debug activity starts the
 * check-in screen. Each assertion reads the intent just recorded by Robolectric's shadow of the
 * starting activity.
 */
package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.biz.checkin.common.debug.DebugActivity;
import com.solvilix.router.checkin.CheckinLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The check-in module's launcher is found through ARouter's route tables under its path, as the
 * other modules look it up, and opens the check-in screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinLauncherTest {

    @Test
    public void launcherFoundByItsPathOpensTheCheckinScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // navigation on a provider path returns the launcher instance itself, hence the cast.
        CheckinLauncher launcher = (CheckinLauncher) ARouter.getInstance()
                .build(CheckinLauncher.CHECKIN_LAUNCHER).navigation();

        launcher.startCheckinActivity(activity);
        assertEquals(CheckinActivity.class.getName(), next(activity).getComponent().getClassName());
        launcher.startCheckinListActivity(activity, "7", null, "me");
        Intent list = next(activity);
        assertEquals(CheckinListActivity.class.getName(), list.getComponent().getClassName());
        // Only user_id is checked; the null and "me" arguments are passed without assertion.
        assertEquals("7", list.getStringExtra("user_id"));
        launcher.startCheckinCalendarActivity(activity);
        assertEquals(CheckinCalendarActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void debugEntryOpensTheCheckinScreen() {
        // Nothing opens the module's debug entry: it is started directly.
        DebugActivity debug = Robolectric.setupActivity(DebugActivity.class);
        debug.findViewById(R.id.debug_open1).performClick();
        assertEquals(CheckinActivity.class.getName(), next(debug).getComponent().getClassName());
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so successive calls read
        // successive starts in order.
        return shadowOf(activity).getNextStartedActivity();
    }
}
