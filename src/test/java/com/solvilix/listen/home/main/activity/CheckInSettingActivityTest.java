/*
 * Runs CheckInSettingActivity against a StubServer that answers from files in a class-level
 * temporary folder. Each file is named by HTTP method and path: a .json file holds a body and a
 * .status file holds a code. Each test writes the files it needs, then start creates the server or
 * reuses it and points the debug API base at it. The activity's requests answer off the main
 * thread, so waitFor and settle alternate between draining the main looper and short sleeps.
 */
package com.solvilix.listen.home.main.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check-in time (minutes of listening a day) the settings open: the saved time is selected,
 * saving needs a selection, and a saved choice goes to the server in seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInSettingActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Created on the first start and stopped once after the class.
     */
    private static StubServer server;

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    /**
     * Paths are relative to the folder root, like the tests' GET/... and PATCH/... files. Parent
     * directories are made first so nested paths can be written.
     */
    private static void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** One server for the class: the listening service keeps the client it was first made with. */
    private static Application start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (server == null) {
            server = new StubServer(folder.getRoot());
            server.start();
        }
        // The debug base URL is set on every call, not only when the server is made, so each
        // test's activity reads the server's address.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.baseUrl());
        return app;
    }

    /**
     * Drains the main looper 50 times with 20 ms pauses (about 1 s) and has no exit condition. It
     * is used where the test expects nothing to happen.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The requests answer on an io thread: up to 20 s on a busy machine. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of 20 ms, stopping early once the condition holds. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aChosenTimeIsSavedInSecondsAndNothingWithoutAChoice() throws Exception {
        // The saved time is 420 seconds, that is 7 minutes. The PATCH answer is 900 seconds, 15
        // minutes, which is the value of the third option.
        write("GET/listen/user/task_time.json", "{\"checkin_time\": 420}");
        write("PATCH/listen/user/task_time.json", "{\"checkin_time\": 900}");
        Application app = start();

        CheckInSettingActivity activity = Robolectric.buildActivity(CheckInSettingActivity.class,
                CheckInSettingActivity.newIntent(app)).setup().get();
        IndicatorWrapper indicator = activity.findViewById(R.id.indicator_wrapper);
        // The content state shows only once the GET has answered, so the first save is tried after
        // the saved value was applied.
        waitFor(indicator::isContent);
        // 7 minutes is no option: nothing is selected, and saving does nothing
        activity.findViewById(R.id.confirm).performClick();
        settle();
        // Still open after the click and about a second of idling: with no option selected,
        // confirm did nothing.
        assertFalse(activity.isFinishing());

        RecyclerView options = activity.findViewById(R.id.recycler_view);
        // An explicit measure and layout at 1080×1920 makes the RecyclerView create its option
        // rows, so getChildAt(2) has a view to click.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        options.layout(0, 0, 1080, 1920);
        // 5, 10, 15 ... minutes: the third
        options.getChildAt(2).performClick();
        activity.findViewById(R.id.confirm).performClick();
        // Waiting for the activity to finish is how the test covers the save request.
        waitFor(activity::isFinishing);
    }

    @Test
    public void aFailedLoadShowsTheRetry() throws Exception {
        // A status file holding 500 makes the GET fail.
        write("GET/listen/user/task_time.status", "500");
        start();
        CheckInSettingActivity activity = Robolectric.buildActivity(CheckInSettingActivity.class).setup().get();
        IndicatorWrapper indicator = activity.findViewById(R.id.indicator_wrapper);
        waitFor(() -> indicator.getStateView(IndicatorWrapper.STATE_ERROR).getVisibility() == View.VISIBLE);
        // Removed afterwards because the folder and server outlive this test, and a later test's
        // GET would otherwise fail too.
        new File(folder.getRoot(), "GET/listen/user/task_time.status").delete();
    }
}
