package com.solvilix.biz.skeleton.restart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.listen.startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The restart screen (nothing in this version opens it: Intents.createRestartIntent has no caller):
 * once the app's other processes are swept it starts the app again from its launcher, in a fresh
 * task, and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RestartActivityTest {

    @Test
    public void restartOpensTheLauncherInAFreshTaskAndCloses() throws Exception {
        RestartActivity restart = Robolectric.buildActivity(RestartActivity.class).setup().get();
        Intent launch = null;
        for (int i = 0; i < 2000 && launch == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            launch = shadowOf(restart).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                launch.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertTrue(restart.isFinishing());
    }
}
