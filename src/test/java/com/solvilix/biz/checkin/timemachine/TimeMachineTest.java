/*
 * Drives the time-machine entrance, task list and shuttle-success activities under Robolectric
 * against a StubServer. The server answers from JSON files in a class-wide temporary folder, keyed
 * by method and path under api/v1/checkin. setUp starts the server once, then before each test
 * points SBClient.BASE_API_URL at it and saves a user whose nickname the success screen shows.
 * Tests write answers wrapped by ok and open each screen from the intent the previous one started.
 * They use assertShows to wait until io-thread loads reach a view before asserting.
 */
package com.solvilix.biz.checkin.timemachine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.checkin.R;
import com.solvilix.biz.checkin.sdk.tm.TimeMachineCheckin;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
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

/**
 * The make-up time machine: its charge, the day's tasks, and the make-up check-in once they are
 * all done.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeMachineTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        // One server for the class: the time machine's client keeps the address it was first made with.
        if (server == null) {
            server = new StubServer(folder.getRoot());
            server.start();
        }
        // A static client field, set before every test so each one talks to this server.
        SBClient.BASE_API_URL = server.baseUrl();
        User user = new User();
        user.nickname = "Alice";
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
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

    /**
     * Wraps data in the envelope with status_code 0 that the screens accept; the entrance test
     * below uses status_code 1 for a failing answer.
     */
    private static String ok(String data) {
        return "{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": " + data + "}";
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The screens load on an io thread: up to 20 s on a busy machine. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of main-looper idling and 20 ms sleeps; it returns on timeout and
        // leaves the check to the caller.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private static void assertShows(String expected, Activity activity, int id) throws InterruptedException {
        // Waits for the exact text, then asserts, so a timeout fails with both the expected and
        // the actual string.
        waitFor(() -> expected.equals(text(activity, id)));
        assertEquals(expected, text(activity, id));
    }

    @Test
    public void aChargedMachineTakesTheDoneTasksToAMadeUpDay() throws Exception {
        write("GET/api/v1/checkin/timemachine.json", ok("{\"is_usable\": true, \"remain_days\": 0}"));
        // The checkin_makeup entry names the api/v1/checkin/makeup_consumer/ path that the GET and
        // POST stubs below answer.
        write("GET/api/v1/checkin/consumers.json", ok("{\"page\": 1, \"total\": 2, \"objects\": ["
                + "{\"name\": \"coins\", \"consumer_api\": \"api/v1/coins/consumer/\"},"
                + "{\"name\": \"checkin_makeup\", \"consumer_api\": \"api/v1/checkin/makeup_consumer/\"}]}"));
        // %d is the words left. With num_today 20, leaving 0 shows 20 finished and enables the
        // make-up, while leaving 5 shows 15 and disables it.
        String tasks = "{\"time_machine_date\": \"2024-05-19\", \"bdc\": {\"num_today\": 20, \"num_left\": %d},"
                + " \"listen\": {\"num_today\": 2, \"num_left\": 0}, \"speak\": {\"num_today\": 1, \"num_left\": 0},"
                + " \"read\": {\"num_today\": 1, \"num_left\": 0}}";
        write("GET/api/v1/checkin/makeup_consumer.json", ok(String.format(tasks, 0)));
        // The make-up POST answers with an empty user note.
        write("POST/api/v1/checkin/makeup_consumer.json", ok("{\"id\": 9, \"user_note\": \"\"}"));

        TimeMachineEntranceActivity entrance = open(TimeMachineEntranceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeMachineEntranceActivity.class));
        assertShows("时光机能量已经加载完毕", entrance, R.id.time_machine_label);
        entrance.findViewById(R.id.time_machine_start).performClick();

        TimeMachineTaskListActivity tasksScreen = open(TimeMachineTaskListActivity.class,
                shadowOf(entrance).getNextStartedActivity());
        assertShows("20", tasksScreen, R.id.task_list_words_finished);
        assertTrue(tasksScreen.findViewById(R.id.remedy_task_list).isEnabled());
        tasksScreen.findViewById(R.id.remedy_task_list).performClick();
        // An effectively final copy for the lambda, because tasksScreen is reassigned further
        // down.
        TimeMachineTaskListActivity made = tasksScreen;
        // The make-up POST answers on an io thread, and only its success starts the next screen.
        waitFor(() -> shadowOf(made).peekNextStartedActivity() != null);

        TimeShuttleSuccessActivity success = open(TimeShuttleSuccessActivity.class,
                shadowOf(tasksScreen).getNextStartedActivity());
        // The made-up date 2024-05-19 is shown with dots.
        assertEquals("2024.05.19", text(success, R.id.label));
        // Comes from the user saved in setUp.
        assertEquals("Alice", text(success, R.id.nickname));

        // a task left: no make-up yet
        write("GET/api/v1/checkin/makeup_consumer.json", ok(String.format(tasks, 5)));
        // Reopened from the success screen through createIntent, which loads the tasks again from
        // the rewritten stub.
        tasksScreen = open(TimeMachineTaskListActivity.class, TimeMachineTaskListActivity.createIntent(success));
        assertShows("15", tasksScreen, R.id.task_list_words_finished);
        assertFalse(tasksScreen.findViewById(R.id.remedy_task_list).isEnabled());
    }

    @Test
    public void todayNotCheckedInAsksForTodaysCheckinFirst() throws Exception {
        // A non-zero status_code: the label shows its own fixed prompt rather than the server's
        // msg, and the start button stays disabled.
        write("GET/api/v1/checkin/timemachine.json", "{\"status_code\": 1, \"msg\": \"今天还没有打卡\", \"data\": null}");
        TimeMachineEntranceActivity entrance = open(TimeMachineEntranceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TimeMachineEntranceActivity.class));
        assertShows("完成今天的打卡就可以开启时光机了！", entrance, R.id.time_machine_label);
        assertFalse(entrance.findViewById(R.id.time_machine_start).isEnabled());
    }

    @Test
    public void theNoteOfTheMadeUpDayOpensInTheDiary() throws Exception {
        // Built by hand, so this test needs no server answer.
        TimeMachineCheckin checkin = new TimeMachineCheckin();
        checkin.userNote = "补上了两节课";
        TimeShuttleSuccessActivity success = open(TimeShuttleSuccessActivity.class,
                TimeShuttleSuccessActivity.createIntent(RuntimeEnvironment.getApplication(), "2024-05-19", checkin));
        assertEquals("补上了两节课", text(success, R.id.edit_diary));
        success.findViewById(R.id.edit_diary).performClick();
        // The diary intent carries both the made-up date and the note as its starting text.
        Intent diary = shadowOf(success).getNextStartedActivity();
        assertEquals("2024-05-19", diary.getStringExtra("date"));
        assertEquals("补上了两节课", diary.getStringExtra("diary"));
    }
}
