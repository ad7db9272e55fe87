/*
 * Checks HomeViewImpl's rating prompt without a full home screen. A plain Activity hosts
 * HomeViewImpl, a user with id 1001 is saved, and check-in statuses are fed straight to
 * updateCheckinStatus. A not-checked-in status must show no dialog. The first checked-in status
 * shows a MarketCommentDialog whose market button starts a market intent for this package and
 * dismisses the dialog. A second checked-in status must not show a new one.
 */
package com.solvilix.listen.home.main.thiz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.home.main.thiz.cview.MarketCommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rating: the home asks for a rating (MarketCommentDialog) once the day's check-in is done,
 * only once; its market button gives the market's intent for this app.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketCommentTest {

    @Test
    public void checkedInTodayAsksOnceForARating() {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 1001;
        AccountHelper.saveUser(app, user);
        Activity activity = Robolectric.setupActivity(Activity.class);
        HomeViewImpl home = new HomeViewImpl(activity);

        home.updateCheckinStatus(status(CheckinStatus.NOT_YET_CHECKIN));
        assertNull(ShadowDialog.getLatestDialog());

        home.updateCheckinStatus(status(CheckinStatus.HAVE_CHECKIN));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof MarketCommentDialog);
        prompt.findViewById(R.id.go_market).performClick();
        // The started intent's data must name this app's package, built from the activity's own
        // package name.
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(prompt.isShowing());

        home.updateCheckinStatus(status(CheckinStatus.HAVE_CHECKIN));
        // The latest dialog is still the dismissed prompt, which proves that the repeated
        // checked-in status showed no second dialog.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    /**
     * Only the status string is set; every other field keeps its default.
     */
    private static CheckinStatus status(String value) {
        CheckinStatus status = new CheckinStatus();
        status.status = value;
        return status;
    }
}
