package com.solvilix.listen.home.main.thiz.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;

import listen.settings.ExtensiveListenSettings;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home's auto check-in guide: today's task finished (checkin-guide-data) and auto check-in off,
 * the guide shows under the check-in row, and a finger on its bubble turns auto check-in on. A link
 * to a section the home does not have opens the home as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp")
public class HomeAutoCheckInGuideTest {

    private static final String TIP = "开启自动打卡功能\n完成当天的听力任务后自动打卡";

    @Before
    public void setUp() throws Exception {
        Screens.startServer("src/test/resources/checkin-guide-data");
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    /** A finger on the guide's bubble, once the guide comes, laid out, after a delay of the looper's clock. */
    private static void touchTheGuide(HomeActivity home) throws Exception {
        View decor = home.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            found.clear();
            decor.findViewsWithText(found, TIP, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty() && found.get(0).isShown() && found.get(0).getWidth() > 0;
        });
        int[] at = new int[2];
        found.get(0).getLocationInWindow(at);
        Screens.touch(decor, at[0] + found.get(0).getWidth() / 2f, at[1] + found.get(0).getHeight() / 2f);
    }

    @Test
    public void aFingerOnTheGuideTurnsAutoCheckInOn() throws Exception {
        HomeActivity home = Screens.openHome();
        touchTheGuide(home);

        assertEquals("已开启自动打卡功能\n后续可至【我的-设置】中配置～", ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.texts(home).contains(TIP));
    }

    @Test
    public void aLinkToASectionTheHomeNoLongerHasStillShowsTheHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 1001;
        AccountHelper.saveUser(app, user);
        ExtensiveReviewService service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class),
                service.onBind(ExtensiveReviewService.createIntent(app)));
        // a web page's link to a section id that the home does not have, with a category
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newSelectSectionIntent(app, "no-such-section", "c1")).setup().get();
        Screens.waitFor(home, "英语新闻");
    }

    @Test
    public void aClosedCheckInReminderStaysHiddenWhenTheStatusComesAgain() throws Exception {
        HomeActivity home = Screens.openHome();
        // the user closes the check-in reminder
        View reminder = home.findViewById(R.id.checkin_view);
        View close = reminder.findViewById(R.id.close_remind);
        Screens.waitFor(() -> close.isShown() && close.getWidth() > 0);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reminder.isShown());

        // then turns auto check-in on from the guide: the check-in status is synced, and the
        // reminder hears it and fetches again
        touchTheGuide(home);
        ExtensiveListenSettings settings = new ExtensiveListenSettings(home);
        Screens.waitFor(settings::isTodayDone);
        assertFalse(reminder.isShown());
    }
}
