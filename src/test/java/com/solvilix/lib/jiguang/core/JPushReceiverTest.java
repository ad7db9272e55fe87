package com.solvilix.lib.jiguang.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.listen.startup.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A clicked push message, as JPush delivers it, reaches the command screen, which opens where the
 * push leads for a signed-in user and goes home otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The push is clicked; returns the screen the command screen opens. */
    private Intent click(String extras) {
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .setPackage(app.getPackageName()).putExtra("cn.jpush.android.EXTRA", extras));
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = shadowOf(app).getNextStartedActivity();
        assertEquals(JCommandHandleActivity.class.getName(), command.getComponent().getClassName());
        JCommandHandleActivity activity = Robolectric.buildActivity(JCommandHandleActivity.class, command).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aPushLeadsWhereItsLinkPointsOrHome() {
        String push = "{\"redirect_url\": \"https://web.checkin.example/opp/checkin/calendar\"}";
        // signed out: home, through the start
        assertEquals(SplashActivity.class.getName(), click(push).getComponent().getClassName());

        User user = new User();
        user.userId = 7;
        AccountHelper.saveUser(app, user);
        Intent opened = click(push);
        assertEquals(SolvilixWebPageActivity.class.getName(), opened.getComponent().getClassName());
        // a push without a link: home
        assertEquals(SplashActivity.class.getName(), click("").getComponent().getClassName());
    }
}
