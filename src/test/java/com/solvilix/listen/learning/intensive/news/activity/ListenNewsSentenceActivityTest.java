package com.solvilix.listen.learning.intensive.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.common.content.AnswerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import review.sync.SyncDataManager;

/**
 * Daily news dictation: the article's unreviewed sentences one at a time, a sentence moves
 * on only when every blank is typed right, the reviews are kept for the sync, and the last one
 * opens the news' summary, which puts the reviews to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenNewsSentenceActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        User user = new User();
        user.userId = 5;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    private static void typeAnswers(ListenNewsSentenceActivity page) throws Exception {
        ViewGroup sentence = page.findViewById(R.id.sentence_container);
        for (int i = 0; i < sentence.getChildCount(); i++) {
            if (sentence.getChildAt(i) instanceof AnswerView) {
                AnswerView answer = (AnswerView) sentence.getChildAt(i);
                answer.performClick();
                answer.setText(answer.getWord().getText());
            }
        }
        Screens.waitFor(page, "译文");
        Thread.sleep(600); // the button takes one tap in half a second
        page.findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachSentenceIsTypedRightBeforeTheNextAndTheLastOpensTheSummary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ListenNewsSentenceActivity page = Robolectric.buildActivity(ListenNewsSentenceActivity.class,
                ListenNewsSentenceActivity.newIntent(app, 103, 503)).setup().get();
        Screens.waitFor(page, "needs");

        page.findViewById(R.id.btn_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("拼写正确才能进入下一句", ShadowToast.getTextOfLatestToast());

        typeAnswers(page);
        Screens.waitFor(page, "plant");
        typeAnswers(page);

        Intent summary = shadowOf(page).getNextStartedActivity();
        assertNotNull(summary);
        assertEquals(ListenNewsSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(103, summary.getLongExtra("id", 0));
        assertEquals(2, SyncDataManager.getInstance().loadReviews(5).get(503L).size());

        // the summary puts the kept reviews to the server before it shows the score
        ListenNewsSummaryActivity end = Robolectric.buildActivity(ListenNewsSummaryActivity.class, summary).setup().get();
        Screens.waitFor(end, "回顾全文");
        assertFalse(SyncDataManager.getInstance().loadReviews(5).containsKey(503L));
    }
}
