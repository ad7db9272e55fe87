/*
 * Drives the make-up list and make-up activities under Robolectric against a StubServer. The
 * server answers from files in a class-wide temporary folder, keyed by method and path under
 * uc/checkin/makeup_logs. setUp starts the server once and points the v3 API URL at it before each
 * test. Tests write the GET list and POST make-up answers, open screens via open, poll with settle
 * until io-thread replies reach the main looper, and read list rows through the adapter. A .status
 * file holding 400 makes the POST fail; the success test deletes it because files stay between
 * tests.
 */
package com.solvilix.biz.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.checkin.ids.ViewIds;

/**
 * Make-up check-in, from the check-in service's make-up list intent (nothing in the app opens
 * it): the days that can be made up, a day's make-up, an empty list and a refused make-up.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinMakeUpTest {

    // One server for the class: the check-in client keeps the address it was first made with.
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static StubServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(folder.getRoot());
            server.start();
        }
        // Repeated per test because each test starts with a fresh Robolectric application, while
        // the static server keeps running.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.baseUrl());
    }

    @AfterClass
    public static void tearDown() {
        server.stop();
    }

    private static void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /** The requests answer on an io thread: up to 20 s on a busy machine. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds of idling the main looper and sleeping 20 ms; it gives up silently, so
        // the next assertion reports the failure.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private CheckinMakeUpListActivity openList() {
        // The intent comes from the CheckinService found in ServiceRegistry rather than from the
        // activity class.
        Intent intent = ServiceRegistry.getInstance().getService(CheckinService.class).newMakeupListIntent(app);
        return open(CheckinMakeUpListActivity.class, intent);
    }

    private static int rows(CheckinMakeUpListActivity list) {
        ListView listView = list.findViewById(ViewIds.checkin_makeup_list);
        // A null adapter counts as zero rows, so settle can poll before any adapter is set.
        return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
    }

    private static View row(CheckinMakeUpListActivity list, int position) {
        ListView listView = list.findViewById(ViewIds.checkin_makeup_list);
        // Asks the adapter for a fresh row with no recycled view, so rows can be read without
        // laying the list out.
        return listView.getAdapter().getView(position, null, listView);
    }

    @Test
    public void aDayOfTheListIsMadeUpAndTheCheckinOpens() throws Exception {
        // Two days; the second, 2024-05-19, is the one checked and made up below.
        write("GET/uc/checkin/makeup_logs.json", "{\"logs\": ["
                + "{\"id\": \"a1\", \"date\": \"2024-05-18\", \"tasks\": [{\"name\": \"单词\", \"num\": \"20\","
                + " \"unit\": \"个\", \"operation\": \"背\", \"used_time\": 600}]},"
                + "{\"id\": \"a2\", \"date\": \"2024-05-19\", \"tasks\": [{\"name\": \"课程\", \"num\": \"2\","
                + " \"unit\": \"节\", \"operation\": \"听\", \"used_time\": 90}]}]}");
        // Drops a 400 status left by the refused test; otherwise the POST below would fail.
        new File(folder.getRoot(), "POST/uc/checkin/makeup_logs.status").delete();
        write("POST/uc/checkin/makeup_logs.json", "{\"date\": \"2024-05-19\"}");
        CheckinMakeUpListActivity list = openList();
        settle(() -> rows(list) == 2);
        View second = row(list, 1);
        // 2024-05-19 shows as month and day only.
        assertEquals("05月19日", ((TextView) second.findViewById(ViewIds.date)).getText().toString());
        // The info line joins operation, num, unit and task name, and the used_time of 90 shows as
        // 2 minutes.
        assertEquals("听了 2 节课程，学习时间 2 分钟", ((TextView) second.findViewById(ViewIds.info)).getText().toString());

        // The row's button starts the make-up screen with that row's date.
        second.findViewById(ViewIds.go_checkin).performClick();
        Intent makeUp = shadowOf(list).getNextStartedActivity();
        assertEquals("2024-05-19", makeUp.getStringExtra("date"));
        CheckinMakeUpActivity activity = open(CheckinMakeUpActivity.class, makeUp);
        // The make-up activity posts on opening; isFinishing turns true once the success reply is
        // handled.
        settle(activity::isFinishing);
        assertEquals("打卡成功", ShadowToast.getTextOfLatestToast());
        // On success it starts the check-in screen and finishes itself.
        assertEquals(CheckinActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noDayToMakeUpShowsTheEmptyView() throws Exception {
        write("GET/uc/checkin/makeup_logs.json", "{\"logs\": []}");
        CheckinMakeUpListActivity list = openList();
        settle(() -> list.findViewById(ViewIds.checkin_makeup_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.checkin_makeup_empty).getVisibility());
    }

    @Test
    public void aRefusedMakeUpStaysWithItsMessage() throws Exception {
        // Status 400 with a msg body takes the refusal path, which shows the server's message.
        write("POST/uc/checkin/makeup_logs.status", "400");
        write("POST/uc/checkin/makeup_logs.json", "{\"msg\": \"补打卡次数已用完\"}");
        CheckinMakeUpActivity activity = open(CheckinMakeUpActivity.class,
                CheckinMakeUpActivity.newIntent(app, "2024-05-18"));
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("补打卡次数已用完", ShadowToast.getTextOfLatestToast());
        // On refusal no screen is started and the activity stays open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aDayFoundOnReturnHidesTheEmptyView() throws Exception {
        write("GET/uc/checkin/makeup_logs.json", "{\"logs\": []}");
        Intent intent = ServiceRegistry.getInstance().getService(CheckinService.class).newMakeupListIntent(app);
        // A controller is kept, unlike with open, so the test can drive the lifecycle again later.
        ActivityController<CheckinMakeUpListActivity> controller =
                Robolectric.buildActivity(CheckinMakeUpListActivity.class, intent).setup();
        CheckinMakeUpListActivity list = controller.get();
        settle(() -> list.findViewById(ViewIds.checkin_makeup_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.checkin_makeup_empty).getVisibility());

        // Rewritten between the two loads, so the reload on return gets one day where the first
        // load got none.
        write("GET/uc/checkin/makeup_logs.json", "{\"logs\": [{\"id\": \"a1\", \"date\": \"2024-05-18\","
                + " \"tasks\": [{\"name\": \"单词\", \"num\": \"20\", \"unit\": \"个\", \"operation\": \"背\","
                + " \"used_time\": 600}]}]}");
        // the user leaves the screen and comes back: it loads again
        controller.pause().stop().restart().start().resume();
        settle(() -> rows(list) == 1);
        assertEquals(1, rows(list));
        // A filled list hides the empty view again.
        assertEquals(View.GONE, list.findViewById(ViewIds.checkin_makeup_empty).getVisibility());
    }
}
