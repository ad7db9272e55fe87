/*
 * Runs the word error report against a stub server that serves files from the test resources
 * folder; both API base urls point at it for the whole class. Each report test opens a word's
 * detail, waits for the word, taps its report button and builds the report screen from the intent
 * that tap started, so the screen gets the extras the app would give it. Submit is enabled only
 * after a section's title and an issue are chosen. The server's answer then decides whether the
 * thanks panel or the retry panel appears. waitFor pumps the main looper while the network work
 * finishes.
 */
package com.solvilix.biz.misc.issue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.listen.vocabularybook.VocabDetailActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The word error report, opened from a word's detail in the word book, against the stub server
 * (src/test/resources/server-data: the issue is answered, a content report is not).
 */
@RunWith(RobolectricTestRunner.class)
public class WordIssueActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/server-data"));
        String baseUrl = server.start();
        // Both base urls are static fields, so every request made after this goes to the stub
        // server.
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private WordIssueActivity openFromTheWord() throws Exception {
        // Opens word v21, which the server data answers as harbour.
        VocabDetailActivity detail = Robolectric.buildActivity(VocabDetailActivity.class,
                VocabDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "v21")).setup().get();
        TextView word = detail.findViewById(R.id.tv_word);
        // The word appears only once the server's answer has been handled, so the report button is
        // tapped after the detail holds it.
        waitFor(() -> "harbour".contentEquals(word.getText()));
        detail.findViewById(R.id.tv_report).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        // Building from the started intent passes the detail screen's extras on to the report
        // screen.
        WordIssueActivity issue = Robolectric.buildActivity(WordIssueActivity.class, report).setup().get();
        assertEquals("harbour", ((TextView) issue.findViewById(R.id.word)).getText().toString());
        // Submit starts disabled until an issue is chosen.
        assertFalse(issue.findViewById(R.id.submit).isEnabled());
        return issue;
    }

    @Test
    public void aWrongDefinitionIsReportedAndThanked() throws Exception {
        WordIssueActivity issue = openFromTheWord();
        View form = issue.findViewById(R.id.vocabulary_container);
        // Opening the vocabulary section's title and then choosing the definition_cn_issue option
        // is what enables submit.
        form.findViewById(R.id.title_container).performClick();
        form.findViewById(R.id.definition_cn_issue).performClick();
        assertTrue(issue.findViewById(R.id.submit).isEnabled());

        issue.findViewById(R.id.submit).performClick();
        View thanks = issue.findViewById(R.id.submit_success_container);
        // The thanks panel appears once the server answers the report; closing it finishes the
        // screen.
        waitFor(() -> thanks.getVisibility() == View.VISIBLE);
        thanks.findViewById(R.id.close).performClick();
        assertTrue(issue.isFinishing());
    }

    @Test
    public void aFailedReportOffersARetryThatBackClosesFirst() throws Exception {
        WordIssueActivity issue = openFromTheWord();
        // The content report section: the server does not answer this report, so submit ends on
        // the retry panel.
        View form = issue.findViewById(R.id.report_container);
        form.findViewById(R.id.title_container).performClick();
        form.findViewById(R.id.spam).performClick();

        issue.findViewById(R.id.submit).performClick();
        View retry = issue.findViewById(R.id.submit_failed_container);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        // Back while the retry panel is shown hides the panel and leaves the screen open.
        issue.onBackPressed();
        assertEquals(View.GONE, retry.getVisibility());
        assertFalse(issue.isFinishing());
    }

    @Test
    public void aWordWithoutSoundShowsNoSoundButton() throws Exception {
        VocabDetailActivity detail = Robolectric.buildActivity(VocabDetailActivity.class,
                VocabDetailActivity.newIntent(RuntimeEnvironment.getApplication(), "v23")).setup().get();
        TextView word = detail.findViewById(R.id.tv_word);
        // Waits for word v23 to load, so the sound button's visibility comes from the served word
        // and not from the initial layout.
        waitFor(() -> "quiet".contentEquals(word.getText()));
        // nothing to play: a tap on the button handed the player no address and crashed the screen
        assertEquals(View.GONE, detail.findViewById(R.id.iv_sound).getVisibility());
    }

    /**
     * Polls up to 800 times, each time idling the main looper and then sleeping 25 ms, about 20
     * seconds at most. Idling runs callbacks posted to the main thread, such as network results.
     * The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
