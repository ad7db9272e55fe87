/*
 * Tests the plan debug screens against a stub server serving copies of the user plan and charged
 * plan answers. PlanDebugActivity's switches only rewrite its label, and its last button starts
 * PlanHostFragmentDebugActivity. That host loads the plan in the background and shows the same
 * title and check-in count as the plan screen, or the error state when the user plan answer is
 * missing. setUp restores both answers before every test, so the deletion in the failure test does
 * not carry over.
 */
package com.solvilix.biz.plan.common.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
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

/**
 * The plan debug screens (nothing in the app opens them; started directly): the switches only
 * change the label, the last button opens the fragment host, which shows the user's plan as the
 * plan screen does, or its failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanDebugTest {

    /**
     * Polls up to 1000 times, about 20 s, running the main looper after each 20 ms sleep so that
     * background replies reach the views, and asserts at the end.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * Only the two GET answers are served, because nothing on these screens sends the quit
     * request.
     */
    private static final String[] ANSWERS = {"GET/api/v1/listen/userplan.json",
            "GET/api/v1/listen/plan?charged_only=1.json"};
    private static File data;
    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        // The server and temporary folder are made once for the class and reused by later tests.
        if (server == null) {
            data = Files.createTempDirectory("plan-debug").toFile();
            server = new StubServer(data);
            SBClient.BASE_API_URL = server.start();
        }
        // Copied before every test, putting back any answer a previous test deleted.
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

    @Test
    public void theSwitchesChangeTheLabelAndTheLastOpensTheHostWithThePlan() throws Exception {
        // Built with no intent, because the debug screen needs no extras.
        PlanDebugActivity debug = Robolectric.buildActivity(PlanDebugActivity.class).setup().get();
        TextView status = debug.findViewById(R.id.tv_plan_debug_info);
        // Each switch only rewrites the label, so checking the text after each click covers both
        // switches.
        debug.findViewById(R.id.btn_plan_debug_switch_to_sentnece).performClick();
        assertEquals("现在是 炼句", status.getText().toString());
        debug.findViewById(R.id.btn_plan_debug_switch_to_reader).performClick();
        assertEquals("现在是 阅读", status.getText().toString());

        debug.findViewById(R.id.btn_plan_debug_open_plan_host_fragment).performClick();
        // Takes the started intent off the queue and reuses it to build the host.
        Intent next = shadowOf(debug).getNextStartedActivity();
        assertEquals(PlanHostFragmentDebugActivity.class.getName(), next.getComponent().getClassName());

        final PlanHostFragmentDebugActivity host = Robolectric.buildActivity(PlanHostFragmentDebugActivity.class, next).setup().get();
        // The host's plan views exist only once the fragment is added after the load, so the test
        // waits for a non-empty title.
        waitFor(() -> host.findViewById(R.id.plan_title) != null
                && ((TextView) host.findViewById(R.id.plan_title)).getText().length() > 0);
        assertEquals("连续听力 21 天", ((TextView) host.findViewById(R.id.plan_title)).getText().toString());
        assertEquals("已打卡 3 天", ((TextView) host.findViewById(R.id.plan_checkin_days)).getText().toString());
    }

    @Test
    public void theHostShowsTheFailurePageWhenThePlanDoesNotLoad() throws Exception {
        // Removing the user plan answer makes the host's load fail; setUp restores the file for
        // the next test.
        new File(data, ANSWERS[0]).delete();
        // The host is also built without an intent, showing that it loads the plan on its own.
        final PlanHostFragmentDebugActivity host = Robolectric.buildActivity(PlanHostFragmentDebugActivity.class).setup().get();
        final IndicatorWrapper wrapper = host.findViewById(R.id.indicator_wrapper);
        waitFor(() -> wrapper.getStateView(IndicatorWrapper.STATE_ERROR) != null
                && wrapper.getStateView(IndicatorWrapper.STATE_ERROR).getVisibility() == View.VISIBLE);
        // No plan view is present, which shows that the failure page replaces the plan fragment.
        assertEquals(null, host.findViewById(R.id.plan_title));
    }
}
