/*
 * Starts SentenceViewActivity directly, with user 5 saved and the server started before each test,
 * then follows one path through it: the current level label, the level choices, and a finished
 * level's reset link.
 */
package com.solvilix.listen.learning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

import java.time.Duration;
import java.util.List;

/**
 * Sentence training by level: nothing in the app opens SentenceViewActivity (its one opener,
 * the old intensive home's view, is parked and built by nothing), so the screens are started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SentenceTrainingTest {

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
    public void theLevelsOfTheDataAndAFinishedLevelOffersTheReset() throws Exception {
        SentenceViewActivity page = Robolectric.buildActivity(SentenceViewActivity.class).setup().get();
        // Waits for the text 36 from the served data before the level label is read.
        Screens.waitFor(page, "36");
        assertEquals("四级", ((android.widget.TextView) page.findViewById(R.id.level)).getText().toString());

        Screens.tap(page, "四级");
        // Moves the main looper clock 500 ms so work the tap posts with a delay runs before the
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Screens.waitFor(page, "六级");
        List<String> shown = Screens.texts(page);
        assertTrue(shown.contains("高考"));
        // 高考 is offered and 考研 is not; the assertion's message states the rule.
        assertFalse("a level without sentences is not offered", shown.contains("考研"));

        Screens.tap(page, "六级");
        Screens.waitFor(page, "厉害哦！六级句子都被你听完了。");
        Screens.tap(page, "重置听力水平");
        // Tapping the reset link only records the started intent, which is popped and checked to
        // target SentenceLevelResetActivity.
        Intent reset = shadowOf(page).getNextStartedActivity();
        assertEquals(SentenceLevelResetActivity.class.getName(), reset.getComponent().getClassName());
    }
}
