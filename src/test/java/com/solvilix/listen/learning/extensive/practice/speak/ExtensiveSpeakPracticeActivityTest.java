/*
 * Checks speak-along scoring on lesson l3 under Robolectric. setUp starts the server, saves user
 * 1001 and grants the microphone permission, so recording starts without a permission prompt.
 * scoreHeard puts the text to be heard in the speech.heard system property before building the
 * page, records the first sentence, stops, and reads the shown score. The property is cleared
 * after each test so that no later test inherits it. The one test expects a full score when the
 * heard text matches the sentence word for word.
 */
package com.solvilix.listen.learning.extensive.practice.speak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.model.Lesson;

import java.time.Duration;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Speak-along practice on the start command's data folder: lesson l3's sentences, the first
 * one spoken and scored by the speech evaluator's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h891dp")
public class ExtensiveSpeakPracticeActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 1001;
        AccountHelper.saveUser(app, user);
        // Without this grant, the record button would ask for permission instead of recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void clearSpeech() {
        // System properties live for the whole JVM, so a value left here would be seen by later
        // tests.
        System.clearProperty("speech.heard");
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void aSentenceSpokenIsScoredWordByWord() throws Exception {
        assertEquals("100", scoreHeard("Artificial intelligence can now write poems"));
    }

    /** Records the first sentence while the stand-in hears the text, and returns its shown score. */
    private static String scoreHeard(String heard) throws Exception {
        // Set before the activity is built, so the value is in place whenever the evaluator reads
        // it.
        System.setProperty("speech.heard", heard);
        Lesson lesson = new Lesson("l3");
        lesson.courseId = "co1";
        lesson.cnTitle = "第三课 人工智能写诗";
        // A count of 3 matches the sentences served for lesson l3.
        lesson.sentencesCount = 3;
        ExtensiveSpeakPracticeActivity activity = Robolectric.buildActivity(ExtensiveSpeakPracticeActivity.class,
                ExtensiveSpeakPracticeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), lesson,
                        SpeakMode.REPEAT, 0, 60, false)).setup().get();
        // Waiting for a later sentence of the lesson confirms that the sentence list has loaded
        // before recording starts.
        Screens.waitFor(activity, "Some readers cannot tell them from human work.");
        activity.findViewById(R.id.record).performClick();
        // Stop is pressed only once recording has begun, so the stop button has a recording to
        // end.
        Screens.waitForRecording();
        activity.findViewById(R.id.iv_stop).performClick();
        // Up to 40 rounds, each moving the looper's clock 100 ms and sleeping 25 ms. The loop ends
        // when the record button reads 重新录音 or the score reads 100.
        for (int i = 0; i < 40 && !"重新录音".contentEquals(((TextView) activity.findViewById(R.id.record)).getText())
                && !"100".contentEquals(((TextView) activity.findViewById(R.id.score_now)).getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        // Returns whatever score is shown even if the loop ran out, so a failed assertion reports
        // the actual text.
        return ((TextView) activity.findViewById(R.id.score_now)).getText().toString();
    }
}
