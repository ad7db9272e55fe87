/*
 * Walks BookDetailActivity through its entry points against the server from Screens, with user id
 * 5 saved before each test. Pages are reached as a user would reach them: rowOf waits for a title
 * on a list page, clicks a row and returns the intent that click started, and that intent then
 * builds the detail page. Taps go through the Screens helpers. Outcomes are read as started
 * intents, toasts, visible texts or the container's scroll. Waits poll the main looper in 25 ms
 * steps for up to 800 tries.
 */
package com.solvilix.listen.book.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.activity.CourseReviewActivity;
import com.solvilix.listen.learning.activity.CourseViewActivity;
import com.solvilix.listen.misc.activity.ScoreActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Book detail: opened from a row of my books (a book I have) or of a category's list (a
 * book I don't have): the header, the catalogue, the intro and the comments; a reviewed article
 * opens its score, an open one its review; 切换课程 makes the book the one being learned.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookDetailTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        User user = new User();
        user.userId = 5;
        // The user is saved through AccountHelper before any page is built, so it is in place by
        // the time a page reads the account.
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /**
     * Idles and sleeps until the latest toast has the given text, for at most about 20 seconds;
     * the final assertEquals turns a timeout into a failure that shows the last toast seen.
     */
    private static void waitForToast(String text) throws InterruptedException {
        for (int i = 0; i < 800 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waiting for the title first means the list has loaded and laid out its rows. getChildAt
     * indexes visible children, so position picks a visible row, which matches the adapter
     * position only while the list is at its top. The method returns null if the click started
     * nothing.
     */
    private static Intent rowOf(Activity page, int list, String title, int position) throws InterruptedException {
        Screens.waitFor(page, title);
        AdapterView<?> rows = page.findViewById(list);
        rows.performItemClick(rows.getChildAt(position), position, 0);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void myBookShowsItsArticlesAndCommentsAndOpensScoresAndReviews() throws Exception {
        BookSelectionActivity selection = Robolectric.buildActivity(BookSelectionActivity.class).setup().get();
        Intent opened = rowOf(selection, R.id.book_list, "六级听力进阶", 1);

        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class, opened).setup().get();
        Screens.waitFor(page, "评论(3)");
        assertTrue(Screens.texts(page).containsAll(java.util.Arrays.asList("六级听力进阶", "包含8篇文章，192个句子",
                "切换课程", "A Job Interview", "The Farewell Party", "Amy", "求职那篇很实用。")));
        // Among every text on the page, this comment must appear exactly once.
        assertEquals("my own comment once", 1, Collections.frequency(Screens.texts(page), "文章难度刚好，适合每天听一篇。"));

        // "A Job Interview" is a reviewed article, so its tap opens the score page for article
        // 1501.
        Screens.tap(page, "A Job Interview");
        Intent score = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals(1501L, score.getLongExtra("articleId", -1));

        // "The Science Fair" is still open, so its tap opens the review. The detail page then
        // finishes itself, which is checked after the intent.
        Screens.tap(page, "The Science Fair");
        Intent review = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseReviewActivity.class.getName(), review.getComponent().getClassName());
        assertTrue(review.getStringExtra("review_info").contains("1505"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFingerDrawnUpTheBookSlidesItsHeaderOutOfView() throws Exception {
        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class,
                BookDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 15, true)).setup().get();
        Screens.waitFor(page, "评论(3)");
        View container = page.findViewById(R.id.container);
        // The drag starts at the horizontal centre, three quarters of the way down, moves up 40
        // and then 80 px over 60 ms, and lifts there. Every event shares the same down time, so
        // they form one gesture.
        float x = container.getWidth() / 2f;
        float y = container.getHeight() * 3 / 4f;
        long now = SystemClock.uptimeMillis();
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, y - 80, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y - 80, 0));

        // A positive scrollY means the container moved its content up, taking the header out of
        // view.
        assertTrue(container.getScrollY() > 0);
    }

    @Test
    public void aCategorysBookIsAddedAndMadeTheOneBeingLearned() throws Exception {
        Intent category = BookListActivity.newIntent(RuntimeEnvironment.getApplication(), "四级");
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, category).setup().get();
        Intent opened = rowOf(list, R.id.book_list, "四级新闻听力", 0);
        // The default true makes a missing extra fail as well as an extra set to true.
        assertFalse(opened.getBooleanExtra("collected", true));

        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class, opened).setup().get();
        Screens.waitFor(page, "评论(0)");
        assertTrue(Screens.texts(page).containsAll(java.util.Arrays.asList("四级新闻听力", "Storm Warning",
                "四级新闻听力的文章：每篇一条短新闻。", "还没有人评论这门课程")));
        Screens.tap(page, "Storm Warning");
        // The tap must start nothing; for a book not yet added, the catalogue is only shown.
        assertNull("a book I don't have opens no article", shadowOf(page).getNextStartedActivity());

        Screens.tap(page, "切换课程");
        // The toast comes first, then the course screen. CLEAR_TOP is checked so that the course
        // screen replaces whatever was stacked above it.
        waitForToast("切换成功！");
        Intent course = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseViewActivity.class.getName(), course.getComponent().getClassName());
        assertTrue((course.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aBookThatDoesNotLoadSaysWhy() throws Exception {
        BookDetailActivity page = Robolectric.buildActivity(BookDetailActivity.class,
                BookDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 17, false)).setup().get();
        // Book 17 does not load. Once its message is shown, neither its title nor a comment count
        // may be on screen.
        waitForToast("课程已下架");
        assertFalse(Screens.texts(page).contains("四级长对话"));
        assertFalse(Screens.texts(page).contains("评论(0)"));
    }
}
