/*
 * Covers the study page, FireActivity, and the pages it opens, against the server from Screens,
 * with user id 5 saved before each test. The unfinished-book case starts from the course screen
 * and follows each started intent into the next page. The other cases build FireActivity directly
 * from its newIntent, with a book id that the server answers in a set way: learned, finished with
 * or without my comment, empty, or failing. Each wait idles the main looper in 25 ms steps for up
 * to 800 tries, about 20 seconds, until a text, a view's visibility or the page's finishing
 * appears.
 */
package com.solvilix.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.activity.CourseReviewActivity;
import com.solvilix.listen.learning.activity.CourseViewActivity;
import com.solvilix.listen.misc.activity.ScoreActivity;
import com.solvilix.listen.misc.cview.FireProcessView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Book study: the course screen's 开始学习 opens the book's study page (FireActivity). An
 * unfinished book shows its catalog, whose reviewed articles open their score and the others the
 * course review (a book without articles shows it empty); a learned book shows the review of the
 * article not yet through, or, once finished, the user's comment on it. Nothing reachable from the start opens the course screen,
 * so it is started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FireActivityTest {

    @Before
    public void setUp() throws Exception {
        // As in the other page tests, the server is started before each test but stopped only once
        // after all of them.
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
    public void startOpensTheCatalogWhoseReviewedArticleShowsItsScoreAndTheNextOneItsReview() throws Exception {
        // The course screen is built with no intent and loads the book being learned; its title
        // confirms that it has loaded before 开始学习 is tapped.
        CourseViewActivity course = Robolectric.buildActivity(CourseViewActivity.class).setup().get();
        Screens.waitFor(course, "四级听力精选");
        Screens.tap(course, "开始学习");
        Intent start = shadowOf(course).getNextStartedActivity();

        FireActivity fire = Robolectric.buildActivity(FireActivity.class, start).setup().get();
        Screens.waitFor(fire, "1. Campus Life");
        assertTrue(Screens.texts(fire).contains("4. Ocean Travel"));
        ListView catalog = fire.findViewById(R.id.catalog_list);

        // Row 0 is a reviewed article. Its score page is then built from the started intent to
        // check the total points, the 18 shown, the article title as page title, and the third
        // star selected.
        catalog.performItemClick(catalog.getChildAt(0), 0, 0);
        Intent scoreIntent = shadowOf(fire).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), scoreIntent.getComponent().getClassName());
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class, scoreIntent).setup().get();
        Screens.waitFor(score, "总共获得 95 积分");
        assertTrue(Screens.texts(score).contains("18"));
        assertEquals("Campus Life", score.getTitle().toString());
        assertTrue(score.findViewById(R.id.star_three).isSelected());

        // Row 2 is not yet reviewed. Its review intent carries 503 in review_info, which is also
        // used as the failure message, and the study page finishes behind it.
        catalog.performItemClick(catalog.getChildAt(2), 2, 0);
        Intent review = shadowOf(fire).getNextStartedActivity();
        assertEquals(CourseReviewActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getStringExtra("review_info"), review.getStringExtra("review_info").contains("503"));
        assertTrue(fire.isFinishing());
    }

    @Test
    public void aBookWithoutArticlesShowsItsEmptyCatalogInsteadOfTheLoading() throws Exception {
        // Book 20 has no articles. Waiting on the content view, and not on a text, checks that the
        // empty catalogue replaced the loading view rather than leaving it spinning.
        FireActivity fire = Robolectric.buildActivity(FireActivity.class,
                FireActivity.newIntent(RuntimeEnvironment.getApplication(), 20, false)).setup().get();
        IndicatorWrapper indicator = fire.findViewById(R.id.indicator_wrapper);
        waitShown(indicator.getStateView(IndicatorWrapper.STATE_CONTENT));
        assertFalse(indicator.getStateView(IndicatorWrapper.STATE_LOADING).isShown());
    }

    @Test
    public void aScoreThatFailsToLoadShowsTheRetry() throws Exception {
        // Score 502 fails to load, so the error view must show with the content hidden, and the
        // server's message appears as a toast.
        ScoreActivity score = Robolectric.buildActivity(ScoreActivity.class,
                ScoreActivity.createIntent(RuntimeEnvironment.getApplication(), 502)).setup().get();
        IndicatorWrapper indicator = score.findViewById(R.id.indicator_wrapper);
        waitShown(indicator.getStateView(IndicatorWrapper.STATE_ERROR));
        assertFalse(indicator.getStateView(IndicatorWrapper.STATE_CONTENT).isShown());
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLearnedBookShowsTheStageOfTheArticleNotYetThroughAndReviewsIt() throws Exception {
        FireActivity fire = open(16);
        Screens.waitFor(fire, "City Market");
        assertTrue(Screens.texts(fire).contains("(共24个句子)"));
        // The view's current stage for this book is 2; the assertion message gives that stage's
        // name.
        assertEquals("测试模式", 2, ((FireProcessView) fire.findViewById(R.id.view_process)).getCurrentProcess());

        // The review button of a learned book opens the review of its unfinished article, 512.
        fire.findViewById(R.id.review).performClick();
        Intent review = shadowOf(fire).getNextStartedActivity();
        assertEquals(CourseReviewActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getStringExtra("review_info").contains("512"));
    }

    @Test
    public void aFinishedBookShowsMyCommentAndTheEditedOneComesBack() throws Exception {
        FireActivity fire = open(17);
        Screens.waitFor(fire, "Short and clear articles.");
        assertTrue(Screens.texts(fire).contains("四级听力入门"));
        // The comment's time is shown as day and minute, without a year.
        assertTrue(Screens.texts(fire).contains("3月5日, 14:07"));

        fire.findViewById(R.id.edit_book_comment).performClick();
        // The edit is started for a result; the intent carries the comment's id, 41, and its
        // current text.
        Intent edit = shadowOf(fire).getNextStartedActivityForResult().intent;
        assertEquals(41L, edit.getLongExtra("comment_id", -1));
        assertEquals("Short and clear articles.", edit.getStringExtra("comment"));

        // Feeding back result code 10 with new content under id 41 must replace the shown comment
        // text, without another request to the server.
        shadowOf(fire).receiveResult(edit, 10, new Intent().putExtra("content", "Clear, and short.").putExtra("id", 41L));
        assertTrue(Screens.texts(fire).contains("Clear, and short."));
    }

    @Test
    public void aFinishedBookWithoutMyCommentOffersToWriteOne() throws Exception {
        FireActivity fire = open(18);
        Screens.waitFor(fire, "六级短文听力");
        View mine = fire.findViewById(R.id.my_book_comment);
        // The comment view may be visible while the book loads, so the test polls until it hides
        // before checking that the publish button has taken its place.
        for (int i = 0; i < 800 && mine.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(mine.isShown());
        View publish = fire.findViewById(R.id.publish_book_comment);
        assertTrue(publish.isShown());

        publish.performClick();
        Intent write = shadowOf(fire).getNextStartedActivityForResult().intent;
        assertEquals(BookCommentActivity.class.getName(), write.getComponent().getClassName());
        // Writing a comment starts BookCommentActivity for this book's id, 18.
        assertEquals(18L, write.getLongExtra("book_id", -1));
    }

    @Test
    public void aLearnedBookThatFailsToLoadLeavesWithTheMessage() throws Exception {
        // Book 19 fails to load, so the page must finish on its own with the server's message as a
        // toast.
        FireActivity fire = open(19);
        for (int i = 0; i < 800 && !fire.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(fire.isFinishing());
        assertEquals("服务器繁忙，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Every learned or finished-book case passes true here; the empty-catalogue case builds its
     * own intent with false.
     */
    private static FireActivity open(long bookId) {
        return Robolectric.buildActivity(FireActivity.class,
                FireActivity.newIntent(RuntimeEnvironment.getApplication(), bookId, true)).setup().get();
    }

    /**
     * isShown is true only while the view and all of its ancestors are visible, so this waits for
     * the whole path to the window; a timeout fails at the final assertion.
     */
    private static void waitShown(View view) throws InterruptedException {
        for (int i = 0; i < 800 && !view.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(view.isShown());
    }
}
