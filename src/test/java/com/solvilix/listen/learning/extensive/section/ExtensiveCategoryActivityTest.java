/*
 * Drives the extensive-listening catalogue through two screens against the local test server. The
 * category activity is built and a section is tapped. The intent it starts is fed by hand into a
 * new section activity, where a category tab and then a course are tapped. Robolectric records
 * started activities instead of launching them, so each hop reads the next started intent from the
 * shadow and builds the following screen from it.
 */
package com.solvilix.listen.learning.extensive.section;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The catalogue: all sections with their categories; a section opens its screen, whose category
 * tabs show the served courses, and a course opens the course page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensiveCategoryActivityTest {

    /**
     * The server is started before every test but stopped only once after the whole class, so
     * later tests in a class call startServer while it was never stopped in between.
     */
    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void sectionTabsShowTheirCoursesAndACourseOpensItsPage() throws Exception {
        ExtensiveCategoryActivity categories = Robolectric.buildActivity(ExtensiveCategoryActivity.class).setup().get();
        // Waiting for a category title first means the catalogue has arrived from the server
        // before the section name is tapped.
        Screens.waitFor(categories, "BBC新闻");
        Screens.tap(categories, "英语新闻");
        Intent section = shadowOf(categories).getNextStartedActivity();
        assertEquals(ExtensiveSectionActivity.class.getName(), section.getComponent().getClassName());

        ExtensiveSectionActivity courses = Robolectric.buildActivity(ExtensiveSectionActivity.class, section).setup().get();
        Screens.waitFor(courses, "每日英语新闻精选");
        // Choosing the BBC新闻 tab is what brings its courses; the next wait covers their loading
        // before the course title is tapped.
        Screens.tap(courses, "BBC新闻");
        Screens.waitFor(courses, "BBC六分钟英语");
        Screens.tap(courses, "BBC六分钟英语");
        Intent course = shadowOf(courses).getNextStartedActivity();
        assertEquals(ExtensiveCourseActivity.class.getName(), course.getComponent().getClassName());
        // The course page is told which course to show only through this extra, so the id must
        // match the one served for BBC六分钟英语.
        assertEquals("co3", course.getStringExtra("extra_course_id"));
    }
}
