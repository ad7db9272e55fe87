/*
 * Robolectric tests of the lesson page's speaking tab, which shows ExtensiveSpeakFragmentV3 or
 * ExtensiveSpeakFragmentV2 according to the plan NewOldExperiment fetches. The first setUp copies
 * src/test/resources/server-data to a temporary folder and starts one StubServer over it for the
 * whole class. Every setUp then points the debug preferences, HttpDebugUtil and SBClient at that
 * server's address. Tests change the server's answers by writing .json bodies or .status codes
 * into the shared folder, and setUp deletes the two .status files so a failure from an earlier
 * test does not carry over. fetchPlan must run before openSpeakingTab, which binds the service,
 * saves a user, opens lesson l3 and taps the speaking tab.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;
import com.solvilix.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import abtest.NewOldExperiment;
import app.media2.MediaConfig;

/**
 * The lesson page's speaking tab when the "utdbz" plan answers New (ExtensiveSpeakFragmentV3), on a
 * copy of the start command's data folder whose plan answer each test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h891dp")
public class ExtensiveSpeakFragmentV3Test {

    /**
     * This folder is shared by all tests of the class; write and the delete calls change the
     * server's answers through it.
     */
    private static File data;
    /**
     * Null until the first setUp and again after tearDown; the null check makes setUp copy the
     * folder and start the server only once.
     */
    private static StubServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            // one server a class: the app's API clients keep the address they were made with
            data = Files.createTempDirectory("speak-v3").toFile();
            Path from = new File("src/test/resources/server-data").toPath();
            try (Stream<Path> files = Files.walk(from)) {
                // Files.walk visits the root first and each directory before its contents, so
                // every folder exists before files are copied into it; the root's relative path is
                // empty, so it resolves to data itself.
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path to = data.toPath().resolve(from.relativize(file).toString());
                    if (Files.isDirectory(file)) {
                        Files.createDirectories(to);
                    } else {
                        Files.copy(file, to, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
            server = new StubServer(data);
            server.start();
        }
        String baseUrl = server.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // commit() writes synchronously, so the preferences hold the address before anything reads
        // them.
        app.getSharedPreferences("debug_settings", Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", true).putString("api_base_url", baseUrl).commit();
        HttpDebugUtil.setDebugStatus(app, true);
        // The same address goes to HttpDebugUtil and to both static SBClient fields, so all of
        // these settings agree on the stub server.
        HttpDebugUtil.setApiBaseUrl(app, baseUrl);
        HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
        MediaConfig.setDecodeType(app, 1);
        // Every media source reports a 9,000 ms duration and a zero preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9_000, 0));
        new File(data, "GET/crescent/user/lessons/l3/training_sentences.status").delete();
        new File(data, "GET/abtest/user_plan?test_name=utdbz.status").delete();
    }

    @AfterClass
    public static void tearDown() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    @Test
    public void theNewPlanOpensTheNewSpeakingTabWhereARecordingIsScored() throws Exception {
        // The property is cleared in the outer finally so it cannot reach other tests, even when
        // an assertion fails.
        System.setProperty("speech.heard", "Artificial intelligence can now write poems");
        // RECORD_AUDIO is granted on the application shadow before the tab opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        try {
            fetchPlan("New");
            ExtensiveReviewActivity activity = openSpeakingTab();
            assertNotNull(speakFragment(activity, ExtensiveSpeakFragmentV3.class));
            // the lesson's three training sentences as cards, two recorded (85, 70); a user who is no
            // member may read the first, which a tap brings to the front, offering to record again
            tick(activity, "Artificial intelligence can now write poems.");
            tapCard(activity, "Artificial intelligence can now write poems.");
            tick(activity, "重新录音");
            // its record button records until the stop button, and the speech evaluator's stand-in
            // grades what it heard: the whole sentence, 100
            shownRecordButton(activity).performClick();
            Screens.waitForRecording();
            // Output printed during the stop and upload goes into this buffer, which checks for
            // the server's request line; the PrintStream flushes automatically, and the original
            // System.out is restored in finally.
            PrintStream out = System.out;
            ByteArrayOutputStream seen = new ByteArrayOutputStream();
            System.setOut(new PrintStream(seen, true));
            try {
                activity.findViewById(R.id.iv_stop).performClick();
                tick(activity, "100");
                // the recording is uploaded and the sentence's record synced with its audio key
                String synced = "server: PUT /crescent/user/lessons/l3/speak_training body: {\"process\":1";
                // Up to 100 rounds of idle(1), each a looper idle plus 25 ms of sleep, give the
                // upload at least about 2.5 s to reach the server.
                for (int i = 0; i < 100 && !seen.toString().contains(synced); i++) {
                    idle(1);
                }
                // On failure, the message shows everything printed, so the requests that did
                // arrive are visible.
                assertTrue(seen.toString(), seen.toString().contains(synced));
            } finally {
                System.setOut(out);
            }
        } finally {
            System.clearProperty("speech.heard");
        }
    }

    @Test
    public void theOldPlanOrAPlanThatDoesNotLoadKeepsTheSecondVersion() throws Exception {
        fetchPlan("Old");
        assertFalse(NewOldExperiment.isNew());
        // a failed fetch leaves the plan as it was
        write("GET/abtest/user_plan?test_name=utdbz.status", "400");
        NewOldExperiment.fetchPlan(RuntimeEnvironment.getApplication());
        // Ten idle rounds give the failed fetch time to finish before isNew is checked again.
        idle(10);
        assertFalse(NewOldExperiment.isNew());
        ExtensiveReviewActivity activity = openSpeakingTab();
        assertNotNull(speakFragment(activity, ExtensiveSpeakFragmentV2.class));
        assertTrue(speakFragment(activity, ExtensiveSpeakFragmentV3.class) == null);
    }

    @Test
    public void trainingSentencesThatDoNotLoadOfferARetry() throws Exception {
        fetchPlan("New");
        // The training sentences request now fails, while the plan stays New.
        write("GET/crescent/user/lessons/l3/training_sentences.status", "400");
        ExtensiveReviewActivity activity = openSpeakingTab();
        // the tab shows the failure picture, whose tap loads again
        View failure = speakFragment(activity, ExtensiveSpeakFragmentV3.class).requireView().findViewById(R.id.error_img);
        // The failure picture appears only after the request fails, so it is polled for up to 100
        // rounds.
        for (int i = 0; i < 100 && !failure.isShown(); i++) {
            idle(1);
        }
        assertTrue(failure.isShown());
        // With the status file removed, the retry triggered by the tap gets the normal answer; a
        // shown score of 70 proves the cards loaded.
        new File(data, "GET/crescent/user/lessons/l3/training_sentences.status").delete();
        failure.performClick();
        tick(activity, "70");
        assertFalse(failure.isShown());
    }

    private static void fetchPlan(String plan) throws Exception {
        // For plan New the body is {"user_test_plan": "New"}.
        write("GET/abtest/user_plan?test_name=utdbz.json", "{\"user_test_plan\": \"" + plan + "\"}");
        NewOldExperiment.fetchPlan(RuntimeEnvironment.getApplication());
        // Polls until isNew agrees with the requested plan, true only for New; for Old the loop
        // can end at once if isNew is already false.
        for (int i = 0; i < 100 && NewOldExperiment.isNew() != plan.equals("New"); i++) {
            idle(1);
        }
        assertTrue(plan, NewOldExperiment.isNew() == plan.equals("New"));
    }

    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives work on other threads time to post its results to the main looper
            // before the next idle.
            Thread.sleep(25);
        }
    }

    private static void write(String path, String body) throws IOException {
        // Files.write creates or truncates the file, but its folder must already exist in the
        // copied data or it throws.
        Files.write(new File(data, path).toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static ExtensiveReviewActivity openSpeakingTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class),
                service.onBind(ExtensiveReviewService.createIntent(app)));
        User user = new User();
        user.userId = 1001;
        AccountHelper.saveUser(app, user);
        // A plain ReviewOption of lesson l3, with no cross-learning option.
        Intent intent = ExtensiveReviewActivity.createIntentWithOption(app, new ReviewOption(new Lesson("l3")));
        ExtensiveReviewActivity activity = Robolectric.buildActivity(ExtensiveReviewActivity.class, intent).setup().get();
        // Waits for the lesson title before tapping the speaking tab's label, so the tabs exist
        // when tapped.
        Screens.waitFor(activity, "第三课 人工智能写诗");
        Screens.tap(activity, "跟读");
        return activity;
    }

    private static <T extends Fragment> T speakFragment(ExtensiveReviewActivity activity, Class<T> type) {
        // Only fragments added directly to the activity's manager are searched, not child
        // fragments; null means none of that type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Taps the card showing the text, as a finger on the card would (the list's item listener). */
    private static void tapCard(ExtensiveReviewActivity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // Climbs from the text to the RecyclerView's direct child, the item root that receives the
        // list's click; the text must lie inside a RecyclerView item.
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Unlike the panel search in the dialog test, this matches hidden views too.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The record button of the card in front: the one whose caption the selected card sets. */
    private static View shownRecordButton(ExtensiveReviewActivity activity) {
        List<View> buttons = new ArrayList<>();
        // Every card has a record button; only the front card's sibling caption holds text, so the
        // first button with a non-empty caption is returned.
        collect(activity.getWindow().getDecorView(), R.id.record, buttons);
        for (View button : buttons) {
            TextView caption = ((View) button.getParent()).findViewById(R.id.record_text);
            if (caption != null && caption.getText().length() > 0) {
                return button;
            }
        }
        // The message lists the screen's texts to show what was on screen instead.
        throw new AssertionError("no card in front in " + Screens.texts(activity));
    }

    private static void collect(View view, int id, List<View> out) {
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    private static void tick(ExtensiveReviewActivity activity, String text) throws Exception {
        // Each round advances the main looper clock by one second, running delayed tasks due in
        // that time, for at most 10 rounds; Screens.waitFor then performs the final wait and
        // check.
        for (int i = 0; i < 10 && !Screens.texts(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        Screens.waitFor(activity, text);
    }
}
