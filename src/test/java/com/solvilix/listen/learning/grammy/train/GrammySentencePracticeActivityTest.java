/*
 * Follows the end of a topic's training across four screens: the sentence practice, the summary,
 * the final rating and the check-in page. Each screen is built from the intent the previous one
 * started. Only the rating's finish waits, because it reaches the test server before the check-in
 * page is started.
 */
package com.solvilix.listen.learning.grammy.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.RatingBar;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.model.TopicInfoRes;
import com.solvilix.listen.learning.grammy.model.ExtIntensiveInfo;

import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The end of a topic's training (after the hard sentences): the sentence practice's steps
 * (查看释义 shows the sentence, 查看解析, then 完成 on the last sentence) open the summary, whose
 * 下一步 opens the final rating; rated, 完成训练 puts the scores and finishes the topic into the
 * check-in page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GrammySentencePracticeActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void theLastSentenceLeadsThroughTheRatingToTheCheckIn() throws Exception {
        TopicInfoRes topic = new TopicInfoRes();
        topic.id = "tp2";
        // The topic carries a bundle id and a single training sentence.
        topic.bundleId = "gb1";
        topic.title = "肖申克的救赎";
        TopicInfoRes.Training sentence = new TopicInfoRes.Training();
        sentence.sentenceEn = "Andy Dufresne escaped Shawshank in 1966.";
        sentence.sentenceCh = "1966年，安迪·杜佛兰逃出了肖申克。";
        sentence.sentenceExplanation = "escape 逃脱，逃出";
        // With one entry, index 0 is also the last sentence, so 完成 leads on to the summary.
        topic.training = new ArrayList<>();
        topic.training.add(sentence);
        GrammySentencePracticeActivity practice = Robolectric.buildActivity(GrammySentencePracticeActivity.class,
                GrammySentencePracticeActivity.createIntent(RuntimeEnvironment.getApplication(), topic, 0,
                        new ExtIntensiveInfo(true, 0, 3, 0, ""))).setup().get();

        Screens.tap(practice, "查看释义");
        // The English sentence is checked only after 查看释义 is tapped.
        assertTrue(Screens.texts(practice).contains(sentence.sentenceEn));
        Screens.tap(practice, "查看解析");
        Screens.tap(practice, "完成");
        GrammySummaryActivity summary = Robolectric.buildActivity(GrammySummaryActivity.class,
                shadowOf(practice).getNextStartedActivity()).setup().get();
        Screens.tap(summary, "下一步");
        GrammyListenTestActivity rating = Robolectric.buildActivity(GrammyListenTestActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();

        // a finger on the last star, then the finish
        RatingBar stars = rating.findViewById(R.id.rating);
        // Touches the last pixel before the right padding at half height, as in the listening
        // test, to give the top rating before finishing.
        Screens.touch(stars, stars.getWidth() - stars.getPaddingRight() - 1, stars.getHeight() / 2f);
        Screens.tap(rating, "完成训练");
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still read and consume it.
        Screens.waitFor(() -> shadowOf(rating).peekNextStartedActivity() != null);
        assertEquals(GrammyTrainCheckInActivity.class.getName(),
                shadowOf(rating).getNextStartedActivity().getComponent().getClassName());
    }
}
