/*
 * Runs the voice reminder screen against a local stub server. A class rule folder holds copies of
 * the server's answers, the server serves that folder, and the HTTP client's base URL points at it
 * before any activity opens. Each test builds the activity, then polls with waitFor until the
 * expected views or toast appear; waitFor lets background requests finish and drains the main
 * looper. The error test writes a status file beside the options answer, expects the load to fail,
 * then removes the file so the retry from the failure view loads normally.
 */
package com.solvilix.community.checkin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.community.R;
import com.solvilix.community.checkin.reminder.VoiceReminderActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Reminders, the phone voice reminder: nothing in this version opens the screen (the older
 * notification settings that had its row are parked), so the test starts it with its newIntent.
 * The reminder's options show; switching it off saves it and loads it again; a server error shows
 * the failure view, whose tap loads again.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceReminderActivityTest {

    /**
     * Path of the options answer relative to the data folder, without extension. The .json file
     * beside it holds the body, and the error test adds a .status file at the same path.
     */
    private static final String OPTIONS = "GET/api/v1/checkin/voice_reminder";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Each answer is copied under its own relative path: for example,
        // GET/api/v1/checkin/voice_reminder.json lands in folder/GET/api/v1/checkin/. The folder
        // then mirrors the resource tree, and the tests can add or remove files there without
        // touching the resources.
        for (String answer : new String[]{OPTIONS + ".json", "PUT/api/v1/checkin/voice_reminder.json"}) {
            File copy = new File(folder.getRoot(), answer);
            copy.getParentFile().mkdirs();
            Files.copy(Paths.get("src/test/resources/server-data", answer), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        server = new StubServer(folder.getRoot());
        // Set before any test opens the screen, so requests built on this base URL reach the stub
        // server.
        SBClient.BASE_API_URL = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Polls up to 300 times, 20 ms apart (about 6 s). The sleep gives background work time to run,
     * and idle runs whatever it posted to the main looper. The final assert checks once more, so a
     * condition met on the last round still passes.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.call());
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load is already
     * under way when the test starts waiting.
     */
    private static VoiceReminderActivity open() {
        return Robolectric.buildActivity(VoiceReminderActivity.class,
                VoiceReminderActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Throws if the id is missing or its view is not a TextView.
     */
    private static String text(VoiceReminderActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theReminderShowsAndSwitchingItOffSavesIt() throws Exception {
        VoiceReminderActivity page = open();
        waitFor(() -> page.findViewById(R.id.voice_reminder_time) != null);
        assertEquals("每天 07:30 电话提醒", text(page, R.id.voice_reminder_time));
        assertEquals("提醒电话 138****5678", text(page, R.id.voice_reminder_mobile));
        assertEquals("来电号码 010-56781234", text(page, R.id.voice_reminder_display_number));
        assertEquals("剩余 25 天", text(page, R.id.voice_reminder_days_remain));
        CompoundButton toggle = page.findViewById(R.id.voice_reminder_switch);
        // The served answer has the reminder on, so the click below switches it off.
        assertTrue(toggle.isChecked());

        toggle.performClick();
        waitFor(() -> "提醒已保存".equals(ShadowToast.getTextOfLatestToast()));
        // Loaded again: the panel shows what the server holds.
        waitFor(() -> page.findViewById(R.id.voice_reminder_switch) != toggle);
    }

    @Test
    public void aServerErrorShowsTheFailureViewAndATapLoadsAgain() throws Exception {
        // The file holds 500; while it exists, the test expects the options load to fail. It is
        // written after the server starts and before the screen opens.
        File status = new File(folder.getRoot(), OPTIONS + ".status");
        Files.write(status.toPath(), "500".getBytes());
        VoiceReminderActivity page = open();
        View failure = page.findViewById(R.id.error_img);
        // Visibility is read on the image's parent, the container this test treats as the failure
        // view.
        waitFor(() -> ((View) failure.getParent()).getVisibility() == View.VISIBLE);

        // Deleted before the tap, so the reload reads the .json answer.
        Files.delete(status.toPath());
        failure.performClick();
        waitFor(() -> page.findViewById(R.id.voice_reminder_time) != null);
        assertEquals("每天 07:30 电话提醒", text(page, R.id.voice_reminder_time));
    }
}
