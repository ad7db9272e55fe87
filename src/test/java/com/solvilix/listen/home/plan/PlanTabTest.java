/*
 * Opens HomeActivity straight on the study tab against a StubServer and waits until the served
 * plan title is visible. Before the activity starts, three things are set up. The server URL is
 * written into the debug_settings preferences and through HttpDebugUtil. The
 * ExtensiveReviewService binder is registered so that the tab's bindService gets a working
 * service. A user with id 1001 is saved. A try/finally stops the server whether the check passes
 * or throws.
 */
package com.solvilix.listen.home.plan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.home.thiz.event.NavigationSwitchEvent;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.stubserver.StubServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The study-plan tab, which home2.HomePresenter builds in HomeActivity (opened on that tab through
 * its select-tab intent), shows the plan the stand-in server serves for GET /listenplan/user/plans.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanTabTest {

    @Test
    public void planTabShowsServedPlan() throws Exception {
        StubServer server = new StubServer(new File("src/test/resources/server-data"));
        String baseUrl = server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so the URLs are stored before the activity is built and
            // reads them.
            app.getSharedPreferences("debug_settings", Context.MODE_PRIVATE).edit()
                    .putBoolean("enabled", true)
                    .putString("api_base_url", baseUrl)
                    .putString("web_base_url", baseUrl)
                    .commit();
            HttpDebugUtil.setDebugStatus(app, true);
            HttpDebugUtil.setApiBaseUrl(app, baseUrl);
            HttpDebugUtil.setApiV3BaseUrl(app, baseUrl);

            // the tab binds the lesson player service; the test hands it the service's own binder
            ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
            // Robolectric runs no service process. It hands this binder to any bindService call
            // that targets the component.
            shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, ExtensiveReviewService.class),
                    service.onBind(ExtensiveReviewService.createIntent(app)));

            // home is for a signed-in user
            User user = new User();
            user.userId = 1001;
            AccountHelper.saveUser(app, user);
            // The select-tab intent makes the activity open on the study tab, so no tab click is
            // needed.
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                    HomeActivity.newSelectTabIntent(app, NavigationSwitchEvent.TAB_STUDY)).setup().get();
            View root = activity.getWindow().getDecorView();

            // Up to 800 rounds with a 25 ms sleep, about 20 seconds. Each round idles the main
            // looper so that results posted back from the network are applied before the check.
            boolean shown = false;
            for (int i = 0; i < 800 && !shown; i++) {
                ShadowLooper.idleMainLooper();
                shown = showsText(root, "30天日常英语听力");
                if (!shown) {
                    Thread.sleep(25);
                }
            }
            assertTrue("plan title on the plan tab", shown);
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given text exactly.
     * contentEquals compares the characters, so styled text still matches.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())
                && view.isShown()) {
            return true;
        }
        // A matching but hidden TextView is not a ViewGroup, so it falls through to false and the
        // search continues with its siblings.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
