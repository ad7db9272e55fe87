/*
 * Starts a StubServer over src/test/resources/mine-data, writes its URL into SBClient's static
 * base URLs, and opens the home screen through Screens. It then assembles a MineView from profile,
 * VIP card, entry grid and more-section items and puts it on screen. Because data arrives
 * asynchronously, waitForText repeatedly drains the main looper and sleeps until an expected text
 * appears among the visible TextViews. The gear click is checked through the intent it starts, and
 * that intent is then used to build SettingActivity.
 */
package app.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.home.user.content.MineBuilder;
import com.solvilix.biz.app.sdk.home.user.content.MineMoreSection;
import com.solvilix.biz.app.sdk.home.user.content.ProfileContent;
import com.solvilix.listen.R;
import com.solvilix.listen.Screens;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.setting.activity.SettingActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.user.menu.VipCardView;

/**
 * The "me" tab, built with the builder chain of HomePresenter.initMenu inside HomeActivity, shows
 * the user's data from the stub server and its menu grids; its gear opens SettingActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class MineViewTest {

    /**
     * Built in the field initialiser, started inside the test and stopped after each test in
     * tearDown.
     */
    private final StubServer server = new StubServer(new File("src/test/resources/mine-data"));

    /**
     * The empty constructor declares the checked exception that the StubServer field initialiser
     * may throw.
     */
    public MineViewTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsProfileAndGridsAndGearOpensSettings() throws Exception {
        String baseUrl = server.start();
        // Both are public static fields, set before the home screen opens so that requests made
        // from then on reach the stub server.
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
        HomeActivity activity = Screens.openHome();

        MineView mine = new MineView.MineViewBuilder(activity)
                .setLazyLoad(true)
                .setSettingsClickedListener(new MineActionListener() {
                    @Override
                    public void onSettingsClicked() {
                        // Robolectric records the started intent instead of launching the screen,
                        // so the test reads it back from the activity's shadow.
                        activity.startActivity(new Intent(activity, SettingActivity.class));
                    }
                })
                .addItem(new ProfileContent.ProfileBuilder(activity).build())
                .addItem(new VipCardView(activity))
                .addItem(new MineBuilder(activity).addCouponEntry().addCoinsEntry().addCourseEntry().addOrderEntry().build())
                .addItem(new MineMoreSection(activity).addCredentialsItem().addCampaignItem().addCopyrightItem().build())
                .build();
        activity.setContentView(mine.getView());
        mine.show();

        // Waiting for the served texts first means the asynchronous loads have landed before the
        // single snapshot taken below.
        waitForText(mine.getView(), "小听");
        waitForText(mine.getView(), "听力会员");
        // Matching is on whole texts, so a TextView reading 12 counts while one reading 120 would
        // not.
        waitForText(mine.getView(), "12");
        waitForText(mine.getView(), "2");
        List<String> texts = texts(mine.getView());
        assertTrue(texts.toString(), texts.contains("示例ID：1001"));
        assertTrue(texts.toString(), texts.contains("我的账户"));
        assertTrue(texts.toString(), texts.contains("优惠券"));
        assertTrue(texts.toString(), texts.contains("更多"));
        assertTrue(texts.toString(), texts.contains("活动广场"));
        assertEquals(View.VISIBLE, mine.getView().findViewById(R.id.notification_notify).getVisibility());

        mine.getView().findViewById(R.id.menu_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is replayed into a real SettingActivity so its content can be
        // inspected.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        assertTrue(texts(settings.getWindow().getDecorView()).contains("退出账号"));
    }

    /**
     * At most 800 rounds, each running pending main-looper tasks and then sleeping 25 ms, about 20
     * seconds in all; the final assertion lists every visible text so a timeout is readable.
     */
    private static void waitForText(View root, String text) throws InterruptedException {
        // The text is checked before each idle, so one already present costs no wait.
        for (int i = 0; i < 800 && !texts(root).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(text + " not in " + texts(root), texts(root).contains(text));
    }

    /**
     * Gathers texts depth-first in child order.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Only the view's own visibility is checked, so a visible TextView inside a GONE parent is
        // still collected.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
