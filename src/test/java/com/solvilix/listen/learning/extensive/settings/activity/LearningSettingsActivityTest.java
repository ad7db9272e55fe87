/*
 * Checks the learning settings screen opened through its own newIntent. The UK audio choice and
 * the lesson autoplay switch are read back from their stores right after the tap. The collins
 * switch is different: it is polled until enabled, because it depends on the applet status served
 * by the test server. Turning it off is polled until the stored status reads CLOSED. Each polling
 * round idles the main looper so posted results run, then sleeps 25 ms so background answers can
 * arrive; 800 rounds give a limit of about twenty seconds.
 */
package com.solvilix.listen.learning.extensive.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Switch;

import com.solvilix.biz.common.utils.BdcSettingUtils;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.biz.common.constant.AudioType;

import applet.AppletStatusStore;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Learning settings, as the me tab opens them: each choice is saved as it changes, and the collins
 * switch follows the served applet; turning it off is sent to the server and its answer kept.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningSettingsActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void choicesAreSavedAndTheCollinsSwitchFollowsTheServer() throws Exception {
        LearningSettingsActivity activity = Robolectric.buildActivity(LearningSettingsActivity.class,
                LearningSettingsActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        Screens.tap(activity, activity.getString(R.string.learning_settings_uk));
        assertEquals(AudioType.UK, BdcSettingUtils.getAudioType(activity));
        // The starting value is read first so the test holds whatever autoplay was stored before;
        // only the flip is asserted.
        boolean autoPlay = Lesson.isAutoPlay(activity);
        activity.findViewById(R.id.lessonAutoPlaySwitch).performClick();
        assertEquals(!autoPlay, Lesson.isAutoPlay(activity));

        Switch collins = activity.findViewById(R.id.collins_switch);
        // The loop ends as soon as the switch is enabled. On timeout it simply stops, and the
        // assertion below fails instead of the test hanging.
        for (int i = 0; i < 800 && !collins.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // The served applet is on, so the switch must be both usable and checked before the click
        // turns it off.
        assertTrue(collins.isEnabled() && collins.isChecked());
        collins.performClick();
        // The store is written only after the server answers the change, so the test polls for
        // CLOSED rather than reading it once.
        for (int i = 0; i < 800 && !"CLOSED".equals(AppletStatusStore.getAppletStatus(activity)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("CLOSED", AppletStatusStore.getAppletStatus(activity));
    }
}
