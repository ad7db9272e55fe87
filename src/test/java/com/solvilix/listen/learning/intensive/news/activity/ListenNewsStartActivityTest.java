/*
 * Drives the daily news flow under Robolectric against the server that Screens starts. The start
 * page is opened for article 103, its start button is tapped, and the test polls until the page
 * finishes before it checks the quiz it launched. The list page is then built on its own, one
 * article is tapped, and the screen it starts must be the sentence dictation. Each test first
 * saves a user with id 5 through AccountHelper, so every screen has an account when it is built.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Daily news on its screens: the start page opens the quiz (access from the user status), the
 * list shows the articles and opens one where the user left it (here its dictation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenNewsStartActivityTest {

    /**
     * Runs before every test, so the saved user with id 5 exists before any screen is built, while
     * the server is stopped only once, after the whole class.
     */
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

    @Test
    public void theStartOpensTheQuizAndTheListOpensAnArticleWhereTheUserLeftIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ListenNewsStartActivity start = Robolectric.buildActivity(ListenNewsStartActivity.class,
                ListenNewsStartActivity.newIntent(app, 103)).setup().get();
        Screens.waitFor(start, "仔细听这篇新闻，边听边回答 2 个问题，并在听完后听写 2 个句子。");
        Screens.tap(start, "开始");
        // Polls up to 800 rounds of 25 ms, about 20 seconds, and drains the main looper each round
        // until the start page finishes; the intent it queued is read only after that.
        for (int i = 0; i < 800 && !start.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Intent quiz = shadowOf(start).getNextStartedActivity();
        assertEquals(ListenNewsQuizActivity.class.getName(), quiz.getComponent().getClassName());
        // Building the quiz from the captured intent checks that the extras it carries are enough
        // for the quiz to load its questions.
        Screens.waitFor(Robolectric.buildActivity(ListenNewsQuizActivity.class, quiz).setup().get(), "drought");

        ListenNewsListActivity list = Robolectric.buildActivity(ListenNewsListActivity.class).setup().get();
        Screens.waitFor(list, "City opens a new river park");
        Screens.tap(list, "A library opens at night");
        // Uses the same bound as above but stops once an intent is queued; peek leaves the intent
        // in the queue, so getNextStartedActivity below still returns it.
        for (int i = 0; i < 800 && shadowOf(list).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ListenNewsSentenceActivity.class.getName(), next.getComponent().getClassName());
    }
}
