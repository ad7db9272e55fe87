/*
 * Drives SearchActivity under Robolectric against the test server that Screens starts before each
 * test and stops once after all of them. Each test builds the activity from createIntent with a
 * hint word and an optional link, and waits until the served words reach the screen. It then taps
 * words, clears the box or presses enter. The test checks either the text that appears or the
 * intent the activity started. Course taps are verified by the target class name and the
 * extra_course_id extra of the intent that the activity shadow recorded.
 */
package com.solvilix.listen.home.main.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Search, opened from the home search bar with its word as the hint: trending words search the
 * served courses, a word without results ends in the empty view, and the enter key on an empty box
 * searches the hint (or opens the hint's link).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /**
     * The link may be null for a hint without one. The method returns only once the text "Mars" is
     * shown, so the served data is on screen before the caller taps anything.
     */
    private SearchActivity open(String keyword, String link) throws Exception {
        Intent intent = SearchActivity.createIntent(RuntimeEnvironment.getApplication(), keyword, link);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        Screens.waitFor(activity, "Mars");
        return activity;
    }

    /**
     * Only the key-down of enter is sent. That single event is expected to start the search, or to
     * open the hint's link.
     */
    private static void pressEnter(SearchActivity activity) {
        EditText box = activity.findViewById(R.id.search_bar);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void trendingWordFindsCoursesThatOpenTheCoursePage() throws Exception {
        SearchActivity activity = open("BBC", null);
        Screens.tap(activity, "BBC");
        Screens.waitFor(activity, "BBC随身英语");
        Screens.tap(activity, "BBC六分钟英语");
        // Robolectric records started activities instead of launching them, so the test pops the
        // recorded intent and checks it.
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensiveCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("co3", course.getStringExtra("extra_course_id"));
    }

    @Test
    public void wordWithoutResultsShowsEmptyViewAndEmptyBoxSearchesTheHint() throws Exception {
        SearchActivity activity = open("BBC", null);
        Screens.tap(activity, "Mars");
        Screens.waitFor(activity, activity.getString(R.string.biz_label_empty));
        // The delete icon empties the box. The enter that follows therefore has no typed word and
        // falls back to the hint given to open.
        activity.findViewById(R.id.iv_delete).performClick();
        pressEnter(activity);
        Screens.waitFor(activity, "BBC六分钟英语");
    }

    @Test
    public void hintWithLinkOpensTheLink() throws Exception {
        // With a link passed alongside the hint, enter on the empty box opens the link's course,
        // co1, instead of searching the hint word.
        SearchActivity activity = open("每日英语新闻", "com.solvilix.listen:///course/detail?courseId=co1");
        pressEnter(activity);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensiveCourseActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("co1", course.getStringExtra("extra_course_id"));
    }
}
