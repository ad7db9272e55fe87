/*
 * Tests the profile page against a local AccountServer with canned answers. The fixture answers
 * the team, check-in and deskmate calls, and each test adds its own answer for user 42. open()
 * goes through the real launcher, so a launcher that starts some other page fails before any
 * profile assertion runs. The server's answers can be changed during a test, and the next request
 * gets the new answer, which is how the retry is checked.
 */
package com.solvilix.biz.account.user.profile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.account.AccountServer;
import com.solvilix.biz.account.user.R;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.router.Router;
import com.solvilix.router.accountuser.AccountUserLauncher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user's profile as the study room opens it: the account module's launcher, found through
 * ARouter, opens ProfileActivity, which shows the served user, their group, check-in days and
 * deskmate entry; an unknown user (404) shows the failure state, whose retry asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /**
     * Key of the user fetch as the server matches it: method, a space, then the path for user id
     * 42, the id open() passes to the launcher.
     */
    private static final String USER = "GET /api/v1/account/users/42/";

    /**
     * A new server is made for each test and stopped in tearDown, so answers set in one test never
     * reach another.
     */
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        // Points the v3 base at the same address as the main API base, so calls built on either
        // base go to one place.
        SBClient.BASE_API_V3_URL = SBClient.BASE_API_URL;
        server.answer("GET /api/v1/team/member/", "{\"team\":{\"id\":5,\"name\":\"Morning Readers\"}}");
        server.status("GET /uc/checkin/days_num", 200, "{\"checkin_days_num\":12}");
        server.answer("GET /api/v2/deskmate/userdeskmateplans/", "{\"total\":1}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ProfileActivity open() {
        // A plain Activity stands in for the caller, because the launcher needs a context to start
        // from.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getService(AccountUserLauncher.class).startProfileActivity(room, "42");
        // Robolectric records the start instead of running it, so the test takes the intent and
        // builds ProfileActivity from it itself.
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensTheServedUsersProfile() throws Exception {
        server.answer(USER, "{\"id\":\"42\",\"nickname\":\"Lucy\",\"avatar_url\":\"http://127.0.0.1/a.png\"}");
        ProfileActivity profile = open();
        TextView name = profile.findViewById(R.id.tv_profile_name);
        TextView group = profile.findViewById(R.id.tv_profile_group);
        TextView days = profile.findViewById(R.id.tv_profile_checkin_other);
        // The profile, group, check-in and deskmate answers arrive asynchronously, so the test
        // polls until all four show, and asserting straight after setup would race them.
        AccountServer.waitFor(() -> "Lucy".contentEquals(name.getText())
                && "Morning Readers".contentEquals(group.getText()) && "12天".contentEquals(days.getText())
                && profile.findViewById(R.id.layout_profile_deskmate).getVisibility() == View.VISIBLE);

        assertEquals("Lucy", name.getText().toString());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.layout_profile_group).getVisibility());
        // With the group loaded, the group row shows and its placeholder hides; the two views are
        // expected to swap.
        assertEquals(View.GONE, profile.findViewById(R.id.view_profile_group_placeholder).getVisibility());
        assertEquals("12天", days.getText().toString());
        // requests is a list of "method path body" strings, so this matches exactly one GET of
        // user 42 with an empty body.
        assertTrue(server.requests.toString(), server.requests.contains(USER + " "));
    }

    @Test
    public void unknownUserShowsTheFailureAndRetryAsksAgain() throws Exception {
        // The 404 carries a JSON body with its own status code and message, as a refused call
        // would.
        server.status(USER, 404, "{\"status_code\":404,\"msg\":\"NOT FOUND\"}");
        ProfileActivity profile = open();
        IndicatorWrapper indicator = profile.findViewById(R.id.indicator_wrapper);
        // The test waits for the request itself, and not only for the error view, so a failure
        // state shown before any fetch is made would not pass.
        AccountServer.waitFor(() -> server.requests.contains(USER + " ") && !indicator.isContent()
                && indicator.getStateView(IndicatorWrapper.STATE_ERROR) != null
                && indicator.getStateView(IndicatorWrapper.STATE_ERROR).getVisibility() == View.VISIBLE);
        // A failed load must leave the name empty and show no partial profile.
        assertEquals("", ((TextView) profile.findViewById(R.id.tv_profile_name)).getText().toString());

        // The answer is swapped before the click, so the retry gets a 200 with the
        // status_code/data envelope in place of the 404.
        server.status(USER, 200, "{\"status_code\":0,\"data\":{\"id\":\"42\",\"nickname\":\"Lucy\"}}");
        // The retry is started by the error view's image, not by the indicator itself.
        indicator.getStateView(IndicatorWrapper.STATE_ERROR).findViewById(R.id.error_img).performClick();
        TextView name = profile.findViewById(R.id.tv_profile_name);
        AccountServer.waitFor(() -> "Lucy".contentEquals(name.getText()) && indicator.isContent());
        assertEquals("Lucy", name.getText().toString());
    }
}
