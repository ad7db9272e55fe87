/*
 * Opens the plan screen against a stub server serving copies of the plan answers and checks the
 * current plan, quitting it, and the failure page. The server is started on a temporary folder in
 * the first setUp, and every setUp copies the answers again, so a test that deletes one does not
 * affect the next test. waitFor polls while running the main looper because the plan fragment's
 * views appear only after the background load returns.
 */
package com.solvilix.biz.plan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.plan.fragment.NormalPlanFragment;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pay-to-join plans: the plan screen (nothing in the app opens it; opened with its own
 * intent) shows the user's current plan with its days checked in, and quits it; a failed load
 * shows the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanScreenTest {

    /**
     * Up to 1000 rounds of a 20 ms sleep followed by a main looper run, about 20 s in all, and
     * then one asserting check.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Paths under the served folder: the user's plan, the charged plans, and the PUT that quits
     * the plan.
     */
    private static final String[] ANSWERS = {"GET/api/v1/listen/userplan.json",
            "GET/api/v1/listen/plan?charged_only=1.json", "PUT/api/v1/listen/userplan.json"};
    private static File data;
    private static StubServer server;

    /** One server for the class (the plan requests keep the first base URL), on a copy of the plan answers. */
    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // A fresh temporary folder, so deleting an answer never touches src/test/resources.
            data = Files.createTempDirectory("plans").toFile();
            server = new StubServer(data);
            SBClient.BASE_API_URL = server.start();
        }
        // Runs before every test, restoring any answer a previous test deleted.
        for (String answer : ANSWERS) {
            File to = new File(data, answer);
            to.getParentFile().mkdirs();
            Files.copy(new File("src/test/resources/server-data", answer).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * An empty PlanNotify is enough to build the screen's intent.
     */
    private static PlanActivity open() {
        return Robolectric.buildActivity(PlanActivity.class,
                PlanActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), new com.solvilix.biz.common.model.PlanNotify())).setup().get();
    }

    @Test
    public void theCurrentPlanShowsItsDaysAndCanBeQuit() throws Exception {
        final PlanActivity activity = open();
        // plan_title is null until the plan fragment is added, so the null check comes before the
        // text check.
        waitFor(() -> activity.findViewById(R.id.plan_title) != null
                && ((TextView) activity.findViewById(R.id.plan_title)).getText().length() > 0);
        assertEquals("连续听力 21 天", ((TextView) activity.findViewById(R.id.plan_title)).getText().toString());
        // Counts the three checked-in days from the stub's user plan.
        assertEquals("已打卡 3 天", ((TextView) activity.findViewById(R.id.plan_checkin_days)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.plan_calendar).getVisibility());

        TextView action = activity.findViewById(R.id.plan_action);
        assertEquals("退出计划", action.getText().toString());
        action.performClick();
        // Quitting asks first in an AppCompat dialog, which is the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // an unfinished paid plan: quitting keeps the 300 shells paid
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("300"));
        // The positive button sends the quit request; the toast is posted after the PUT answer
        // returns, so it is awaited.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "已退出计划".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aFailedLoadShowsTheFailurePage() throws Exception {
        // Without the user plan answer, the load fails. setUp copies the file back for the next
        // test.
        new File(data, ANSWERS[0]).delete();
        final PlanActivity activity = open();
        final IndicatorWrapper wrapper = activity.findViewById(R.id.indicator_wrapper);
        waitFor(() -> wrapper.getStateView(IndicatorWrapper.STATE_ERROR) != null
                && wrapper.getStateView(IndicatorWrapper.STATE_ERROR).getVisibility() == View.VISIBLE);
        // On failure the error state view is shown and the plan fragment is never added.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(NormalPlanFragment.class.getName()));
    }
}
