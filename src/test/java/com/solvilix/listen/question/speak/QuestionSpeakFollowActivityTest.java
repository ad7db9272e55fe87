package com.solvilix.listen.question.speak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.question.model.SpeechState;
import com.solvilix.listen.question.renderer.AnswerSentenceRenderer.AnswerSentenceData;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The question's speak-follow page, opened with the question id as its link opens it: the first
 * sentence is read after the audio and graded by the oral-evaluation stand-in (what speech.heard
 * says against the sentence), its recording uploaded and the score posted; without an evaluation
 * token the recording ends in an error and the sentence can be read again.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionSpeakFollowActivityTest {

    /** One server for the class: the app's API singletons keep the address they were made with. */
    private static StubServer server;
    private static File data;
    private static String base;

    private void write(String path, String body) throws Exception {
        File file = new File(data, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            data = Files.createTempDirectory("speaking").toFile();
            server = new StubServer(data);
            base = server.start();
        }
        write("GET/pulsar/interview/questions/q1/user_answer.json", "{\"audio_status\":\"1\",\"text_status\":\"1\","
                + "\"user_answer\":{\"id\":\"a1\",\"question_id\":\"q1\",\"template_id\":\"t\",\"question_title_en\":\"A place\","
                + "\"question_title_cn\":\"一个地方\",\"contents\":["
                + "{\"audio_status\":\"1\",\"audio_url\":\"\",\"content\":\"I like to visit the old library in my town.\","
                + "\"score\":null,\"score_detail\":\"\",\"sequence\":1,\"translation\":\"图书馆\",\"user_audio\":null},"
                + "{\"audio_status\":\"1\",\"audio_url\":\"\",\"content\":\"It is quiet.\",\"score\":null,\"score_detail\":\"\","
                + "\"sequence\":2,\"translation\":\"安静\",\"user_audio\":null}]}}");
        SBClient.BASE_API_V3_URL = base;
        System.setProperty("speech.heard", "I like to visit the library");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        System.clearProperty("speech.heard");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the page, reads the first sentence and stops; returns that sentence's item. */
    private AnswerSentenceData readFirstSentence() throws Exception {
        QuestionSpeakFollowActivity activity = Robolectric.buildActivity(QuestionSpeakFollowActivity.class,
                QuestionSpeakFollowActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "q1")).setup().get();
        RecyclerView list = activity.findViewById(com.solvilix.listen.R.id.rv_answer_list);
        pump(() -> list.getAdapter().getItemCount() == 4);
        AnswerSentenceData first = (AnswerSentenceData) ((app.list.RendererAdapter) list.getAdapter()).getItem(1);
        first.getOnRecToggleClicked().invoke(first);
        // the user speaks for a moment: the evaluation fetches its token and starts recording
        for (int i = 0; i < 40 && first.getSpeechState() == SpeechState.STATE_RECORDING; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (first.getSpeechState() == SpeechState.STATE_RECORDING) {
            first.getOnRecToggleClicked().invoke(first);
        }
        pump(() -> first.getSpeechState() == SpeechState.STATE_IDLE);
        return first;
    }

    @Test
    public void aSentenceReadAfterTheAudioIsGradedAndItsScorePosted() throws Exception {
        write("GET/crescent/sts/token/tencent_soe.json", "{\"data\":\"{\\\"app_id\\\":\\\"1\\\",\\\"secret_id\\\":\\\"s\\\","
                + "\\\"secret_key\\\":\\\"k\\\",\\\"token\\\":\\\"t\\\",\\\"score_coefficient\\\":1.0}\"}");
        write("GET/api/v2/media/token.json", "{\"data\":{\"key\":\"soup_pub_audio/u1.wav\",\"bucket_name\":\"b\",\"endpoint\":\""
                + base + "\",\"access_key_id\":\"a\",\"access_key_secret\":\"s\",\"security_token\":\"t\",\"callback_url\":\""
                + base + "oss/callback\",\"callback_body\":\"key=soup_pub_audio/u1.wav\"}}");
        write("PUT/b/soup_pub_audio/u1.wav.json", "{}");
        write("POST/oss/callback.json", "{\"data\":{\"url\":\"https://media.example/soup_pub_audio/u1.wav\"}}");
        write("POST/pulsar/interview/questions/q1/user_answer/spoken_score.json", "{}");

        AnswerSentenceData first = readFirstSentence();

        // six of the sentence's ten words were heard
        assertEquals(Integer.valueOf(60), first.getUserAnswerContent().getScore());
        assertTrue(first.getErrors().toString(), first.getErrors().toString().contains("content='old'"));
        assertTrue(first.getUserAnswerContent().getUserAudio().endsWith(".wav"));
        // the upload and the posted score went through: no failure was shown
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnEvaluationTokenTheSentenceStaysUnscored() throws Exception {
        Files.deleteIfExists(new File(data, "GET/crescent/sts/token/tencent_soe.json").toPath());
        AnswerSentenceData first = readFirstSentence();

        assertNull(first.getUserAnswerContent().getScore());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
