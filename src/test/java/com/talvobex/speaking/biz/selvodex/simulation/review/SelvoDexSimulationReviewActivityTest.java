/*
 * Opens the simulation practice for chapter c1 against a StubServer that serves JSON files this
 * class writes into a temporary folder, keyed by HTTP method and path. One server and folder serve
 * every test in the class, so setUp rewrites the shared response files each time and sets
 * SBClient's v3 base URL. Each test opens the activity, waits for the two exercise tags, records
 * an answer through the start and stop buttons, and pumps the main looper until the expected
 * screen state appears. ExerciseFinishedEvent posts on the default EventBus are gathered into the
 * test's list for the assertions.
 */
package com.talvobex.speaking.biz.selvodex.simulation.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.solvilix.base.http.SBClient;
import com.solvilix.stubserver.StubServer;
import com.talvobex.speaking.biz.selvodex.congratulate.SelvoDexCongratulateActivity;
import com.talvobex.speaking.biz.selvodex.msg.ErrorRenderer;
import com.talvobex.speaking.biz.selvodex.msg.LhsMsgRenderer;
import com.talvobex.speaking.biz.selvodex.msg.RhsMsgRenderer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The simulation practice, opened as the task list opens it: the answer heard by the speech
 * stand-in is sent, the AI's reply and the advice come back; a task finished by the answer ends
 * the practice; an answer the server refuses leaves a retry row.
 */
@RunWith(RobolectricTestRunner.class)
public class SelvoDexSimulationReviewActivityTest {

    /** One server for the class: the app's API singletons keep the address they were made with. */
    private static StubServer server;
    /**
     * Files written here persist across tests, because the folder lives as long as the class-wide
     * server.
     */
    private static File data;
    private static String base;
    /**
     * An instance field, and JUnit makes a new instance per test, so each test starts with an
     * empty list.
     */
    private final List<ExerciseFinishedEvent> finished = new ArrayList<>();

    /**
     * Creates missing parent folders and replaces any earlier file at the same path; the body is
     * written as UTF-8 so the Chinese text survives.
     */
    private void write(String path, String body) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes the chapter's exercise list: e1 is always finished, and e2's is_finished follows
     * secondDone.
     */
    private void exercises(boolean secondDone) throws Exception {
        write("GET/pulsar/user_chapters/c1/exercises.json", "{\"max_practice_count\":6,\"exercises\":["
                + "{\"id\":\"e1\",\"content\":\"Order\",\"translation\":\"点单\",\"is_finished\":true,\"knowledge_points\":[]},"
                + "{\"id\":\"e2\",\"content\":\"To go\",\"translation\":\"外带\",\"is_finished\":" + secondDone
                + ",\"knowledge_points\":[]}]}");
    }

    @Before
    public void setUp() throws Exception {
        // True only before the first test of the class; later tests reuse the running server and
        // its folder.
        if (server == null) {
            data = Files.createTempDirectory("speaking").toFile();
            server = new StubServer(data);
            base = server.start();
        }
        // Resets e2 to open on every test, because an earlier test may have rewritten it as
        // finished in the shared folder.
        exercises(false);
        write("GET/pulsar/user_exercises/{id}/suggestion.json", "{\"status\":2,\"title\":\"建议\",\"content\":\"用 I'd like\","
                + "\"corrected_sentence\":\"I'd like a coffee to go.\",\"has_grammar_error\":true}");
        write("GET/pulsar/user_exercises/{id}/ai_response.json", "{\"status\":2,\"audio_status\":2,\"audio_url\":\"\","
                + "\"content\":\"Hot or iced?\",\"content_cn\":\"热的还是冰的?\",\"duration\":2}");
        SBClient.BASE_API_V3_URL = base;
        // The heard answer is read from this system property; tearDown clears it so it does not
        // carry into other test classes.
        System.setProperty("speech.heard", "I want a coffee to go");
        Application app = RuntimeEnvironment.getApplication();
        // Granting RECORD_AUDIO lets the record button start recording without a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Must be paired with the unregister in tearDown, or earlier test instances would keep
        // receiving events and the bus would keep them alive.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        System.clearProperty("speech.heard");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * EventBus of this generation finds subscriber methods by the name onEvent, so nothing calls
     * this directly.
     */
    @SuppressWarnings("unused")
    public void onEvent(ExerciseFinishedEvent event) {
        finished.add(event);
    }

    /**
     * Up to 1000 rounds of 20 ms, running queued main-looper work between checks. It returns
     * quietly on timeout and leaves the following assertion to report the failure.
     */
    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private SelvoDexSimulationReviewActivity open() throws Exception {
        SelvoDexSimulationReviewActivity activity = Robolectric.buildActivity(SelvoDexSimulationReviewActivity.class,
                SelvoDexSimulationReviewActivity.Companion.getIntent(RuntimeEnvironment.getApplication(), "c1"))
                .setup().get();
        // Two items, one tag per exercise in the written list.
        pump(() -> activity.viewBinding().containerIdle.containerTags.getAdapter().getItemCount() == 2);
        return activity;
    }

    /**
     * The recording container has to be visible before stop is clicked, so the stop click lands on
     * a live recording.
     */
    private static void speak(SelvoDexSimulationReviewActivity activity) throws Exception {
        activity.viewBinding().containerIdle.containerRec.startRec.performClick();
        pump(() -> activity.viewBinding().containerRecording.getRoot().getVisibility() == View.VISIBLE);
        activity.viewBinding().containerRecording.stop.performClick();
    }

    @Test
    public void theAnswerGetsTheReplyAndFinishingItsTaskEndsThePractice() throws Exception {
        // A POST reply with status 2 is taken as accepted; the retry test uses 3.
        write("POST/pulsar/user_chapters/c1/exercises.json", "{\"id\":\"ue1\",\"status\":2}");
        SelvoDexSimulationReviewActivity activity = open();
        // Flipped after the screen has loaded, so the list it read first has e2 open and the list
        // read after the answer has e2 finished. For example, e2 goes from false to true and is
        // reported, while e1 is true both times and is not, which gives one event holding e2.
        exercises(true);
        speak(activity);
        pump(() -> activity.viewBinding().containerEnd.getRoot().getVisibility() == View.VISIBLE);

        // Item 0 is the user's answer with its suggestion attached, and item 1 is the AI reply
        // with its translation.
        app.list.RendererAdapter messages = (app.list.RendererAdapter) activity.viewBinding().rv.getAdapter();
        RhsMsgRenderer.RhsMsg answer = (RhsMsgRenderer.RhsMsg) messages.getItem(0);
        assertEquals("I want a coffee to go", answer.getText().toString());
        assertEquals("I'd like a coffee to go.", answer.getSuggestion().getCorrectedSentence());
        assertEquals("热的还是冰的?", ((LhsMsgRenderer.LhsMsg) messages.getItem(1)).getTranslate());
        // e2 was open before the answer and finished after it: the task list is told
        assertEquals(1, finished.size());
        assertEquals("e2", finished.get(0).getExerciseIds().get(0));

        // Finishing sets RESULT_OK for the opening screen and starts the congratulation screen.
        activity.viewBinding().containerEnd.finish.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(SelvoDexCongratulateActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedAnswerLeavesARetryRow() throws Exception {
        write("POST/pulsar/user_chapters/c1/exercises.json", "{\"id\":\"ue1\",\"status\":3}");
        SelvoDexSimulationReviewActivity activity = open();
        speak(activity);
        app.list.RendererAdapter messages = (app.list.RendererAdapter) activity.viewBinding().rv.getAdapter();
        // Waits for exactly two messages, the answer and then an error row in second place.
        pump(() -> messages.getItemCount() == 2 && messages.getItem(1) instanceof ErrorRenderer.Error);

        assertTrue(messages.getItem(1) instanceof ErrorRenderer.Error);
        // The idle controls are visible again so another answer can be recorded, and no finished
        // event was posted.
        assertEquals(View.VISIBLE, activity.viewBinding().containerIdle.getRoot().getVisibility());
        assertTrue(finished.isEmpty());
    }
}
