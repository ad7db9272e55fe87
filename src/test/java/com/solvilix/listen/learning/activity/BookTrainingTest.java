/*
 * Drives the book screens directly under Robolectric against Screens' test server, with a user of
 * id 5 saved before each test. It covers four things: CourseViewActivity's active book and the
 * intents behind its study and switch controls, BookSelectionActivity's own books and categories
 * leading into BookListActivity, a landscape drag that reuses a row for a two-article book, and
 * BookListActivity's error state. Started activities are not launched. Each check reads the intent
 * recorded by the activity's shadow, and a screen that would be reached next is built by hand from
 * that intent.
 */
package com.solvilix.listen.learning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.book.activity.BookListActivity;
import com.solvilix.listen.book.activity.BookSelectionActivity;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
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
 * Book training: the course screen is opened only by SentenceViewActivity's 课程 button, and
 * nothing in the app opens that one, so the screens are started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookTrainingTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        User user = new User();
        user.userId = 5;
        // The user is saved before any screen is built, so each screen loads the books for this
        // user id.
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void theCourseShowsTheActiveBookAndOpensItsStudyAndTheSelection() throws Exception {
        CourseViewActivity page = Robolectric.buildActivity(CourseViewActivity.class).setup().get();
        Screens.waitFor(page, "四级听力精选");
        // The text 3/10 comes from the served data for the active book and must appear on the
        // course screen.
        assertTrue(Screens.texts(page).contains("3/10"));

        Screens.tap(page, "开始学习");
        Intent fire = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solvilix.listen.book.activity.FireActivity", fire.getComponent().getClassName());
        // The default of -1 is returned when the extra is missing, so 12 shows that book_id came
        // from the served active book.
        assertEquals(12L, fire.getLongExtra("book_id", -1));

        page.findViewById(R.id.switch_text).performClick();
        Intent selection = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solvilix.listen.book.activity.BookSelectionActivity", selection.getComponent().getClassName());
    }

    @Test
    public void theSelectionListsMyBooksAndACategorysBooksLessTheOnesIHave() throws Exception {
        BookSelectionActivity page = Robolectric.buildActivity(BookSelectionActivity.class).setup().get();
        Screens.waitFor(page, "六级听力进阶");
        AdapterView<?> mine = page.findViewById(R.id.book_list);
        // The adapter's item at position 0 is cast to UserBook so the test can read the book title
        // directly.
        assertEquals("the active book first", "四级听力精选", ((com.solvilix.listen.common.model.UserBook) mine.getItemAtPosition(0)).bookInfo.title);
        // The active book's row, position 0, leads back to the course screen. The next row,
        // position 1, opens that book's detail page with collected set to true.
        mine.performItemClick(mine.getChildAt(0), 0, 0);
        assertEquals(CourseViewActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        mine.performItemClick(mine.getChildAt(1), 1, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solvilix.listen.book.activity.BookDetailActivity", detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("collected", false));

        // Categories are loaded separately, so the test waits for one of them to appear before
        // clicking the first.
        Screens.waitFor(page, "托福");
        AdapterView<?> categories = page.findViewById(R.id.category_list);
        categories.performItemClick(categories.getChildAt(0), 0, 0);
        Intent category = shadowOf(page).getNextStartedActivity();
        assertEquals("四级", category.getStringExtra("tag"));

        // The category intent, whose tag is 四级, is reused as is to build the list screen.
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class, category).setup().get();
        Screens.waitFor(list, "四级新闻听力");
        assertTrue(Screens.texts(list).contains("四级长对话"));
        // The list must leave out a book the user already owns, even though it belongs to the
        // category.
        assertTrue("a book I have is left out", !Screens.texts(list).contains("四级听力精选"));
    }

    @Test
    @Config(qualifiers = "land")
    public void aRowScrolledInForABookOfTwoArticlesShowsTwoDots() throws Exception {
        BookSelectionActivity page = Robolectric.buildActivity(BookSelectionActivity.class).setup().get();
        Screens.waitFor(page, "六级听力进阶");
        ListView mine = page.findViewById(R.id.book_list);
        // A finger drawn up the list: the first row, ten dots, scrolls off and is reused for the last
        // book, 六级短文听力 of two articles.
        float x = mine.getWidth() / 2f;
        // Starting 5 px above the bottom edge keeps the down event inside the list.
        float y = mine.getHeight() - 5;
        long now = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Fourteen moves of 25 px, 20 ms apart, make a steady upward drag. The up event at 350 px
        // above the start, 300 ms in, continues the same pace of 14 times 25 px.
        for (int i = 1; i <= 14; i++) {
            mine.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, MotionEvent.ACTION_MOVE, x, y - 25 * i, 0));
        }
        mine.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, x, y - 350, 0));
        // Idling runs the pending scroll and relayout, so the last child is the row that was
        // reused for the final book.
        shadowOf(Looper.getMainLooper()).idle();

        // After the drag, the last visible child is the reused row, which must now show the
        // two-article book.
        View row = mine.getChildAt(mine.getChildCount() - 1);
        assertEquals("六级短文听力", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Two dots, each 4 dp across with a 3 dp gap after it: 14 px at mdpi.
        assertEquals(14, row.findViewById(R.id.progress).getWidth());
    }

    @Test
    public void aCategoryThatFailsToLoadShowsTheRetry() throws Exception {
        // This category's request is expected to fail with the served data, so the indicator must
        // switch to its error view.
        BookListActivity list = Robolectric.buildActivity(BookListActivity.class,
                BookListActivity.newIntent(RuntimeEnvironment.getApplication(), "托福")).setup().get();
        IndicatorWrapper indicator = list.findViewById(R.id.indicator_wrapper);
        android.view.View retry = indicator.getStateView(IndicatorWrapper.STATE_ERROR);
        // Polls up to 800 rounds of 25 ms, idling the main looper each round, until the error view
        // is shown.
        for (int i = 0; i < 800 && !retry.isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(retry.isShown());
        // The error and content views must not be shown together.
        assertTrue(!indicator.getStateView(IndicatorWrapper.STATE_CONTENT).isShown());
        // The failure is also reported by a toast with this exact text.
        assertEquals("课程加载失败，请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
