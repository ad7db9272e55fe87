package com.solvilix.listen.learning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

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
 * Book training (J24): the course screen is opened only by SentenceViewActivity's 课程 button, and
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
        assertTrue(Screens.texts(page).contains("3/10"));

        Screens.tap(page, "开始学习");
        Intent fire = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solvilix.listen.book.activity.FireActivity", fire.getComponent().getClassName());
        assertEquals(12L, fire.getLongExtra("book_id", -1));

        page.findViewById(R.id.switch_text).performClick();
        Intent selection = shadowOf(page).getNextStartedActivity();
        assertEquals("com.solvilix.listen.book.activity.BookSelectionActivity", selection.getComponent().getClassName());
    }
}
