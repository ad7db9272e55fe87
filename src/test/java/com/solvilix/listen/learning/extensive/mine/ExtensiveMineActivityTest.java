/*
 * Checks My Courses and the course page against the served data under Robolectric. The first test
 * reads two course titles from the list, taps one and checks the recorded intent that targets the
 * course page. The second toggles subscription on course co1 and back. It then opens co4, whose
 * unsubscribe the server refuses, and checks that the label still reads 已订阅 after the request has
 * had time to return. Screens starts the server before each test and stops it once after the
 * class.
 */
package com.solvilix.listen.learning.extensive.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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
 * My courses lists the served subscribed courses; a course opens its page, where the subscribe
 * button follows the server: subscribe and unsubscribe round-trip, and a refused unsubscribe
 * leaves the course subscribed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensiveMineActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void listsMyCoursesWhichOpenTheirPage() throws Exception {
        ExtensiveMineActivity activity = Robolectric.buildActivity(ExtensiveMineActivity.class).setup().get();
        Screens.waitFor(activity, "美剧口语100句");
        Screens.waitFor(activity, "BBC随身英语");
        Screens.tap(activity, "美剧口语100句");
        // Robolectric records startActivity rather than launching the page, so the intent is read
        // back and checked.
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExtensiveCourseActivity.class.getName(), course.getComponent().getClassName());
        // The tapped title must carry course id co2 to the page, so the list row passes its own
        // course's id.
        assertEquals("co2", course.getStringExtra("extra_course_id"));
    }

    @Test
    public void subscribeFollowsTheServer() throws Exception {
        ExtensiveCourseActivity page = Robolectric.buildActivity(ExtensiveCourseActivity.class,
                ExtensiveCourseActivity.createIntent(RuntimeEnvironment.getApplication(), "co1")).setup().get();
        Screens.waitFor(page, "第一课 联合国气候大会");
        // Each tap waits for the label the server's answer should produce, so a label that changed
        // without the round trip would still fail.
        Screens.tap(page, "订阅");
        Screens.waitFor(page, "已订阅");
        Screens.tap(page, "已订阅");
        Screens.waitFor(page, "订阅");

        // Built from the first page as context; course co4 starts out subscribed.
        ExtensiveCourseActivity refused = Robolectric.buildActivity(ExtensiveCourseActivity.class,
                ExtensiveCourseActivity.createIntent(page, "co4")).setup().get();
        Screens.waitFor(refused, "已订阅");
        Screens.tap(refused, "已订阅");
        // A fixed wait of about 0.5 s lets the refused request come back. The later waitFor would
        // pass at once without it, because the label already reads 已订阅 before the tap.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screens.waitFor(refused, "已订阅");
    }
}
