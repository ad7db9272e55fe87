/*
 * Each test builds a settings screen with Robolectric and clicks a row or switch. Any activity it
 * starts is followed by building that activity from the captured Intent. One StubServer serves the
 * class, and setUp points both SBClient base URLs at it and saves user 1001 before every test. The
 * device's default time zone is saved in setUp and restored in tearDown, because one test changes
 * it. Asynchronous answers are awaited with waitFor, which drains the main looper between sleeps
 * and fails the test if the condition never holds.
 */
package com.solvilix.listen.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.app.sdk.common.debug.DebugActivity;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.misc.activity.TimeZoneSettingActivity;
import com.solvilix.biz.model.User;
import com.solvilix.biz.recommend.RecommendSettingActivity;
import com.solvilix.listen.R;
import com.solvilix.listen.setting.OtherSettingActivity;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jalvira.JalviRaBrightness;

/**
 * The settings rows the gear opens, against the stub server (data: src/test/resources/settings-data):
 * other settings with the time zone, the personalised recommendation, the auto check-in, the eye
 * and night modes, the logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** One server for the class: the app's API clients keep the address they were made with. */
    private static StubServer server;

    /**
     * Set once in startServer and copied into SBClient in every setUp.
     */
    private static String baseUrl;

    /**
     * Captured in setUp; tearDown restores it so that a zone set by one test does not carry over
     * to the next.
     */
    private TimeZone deviceZone;

    @BeforeClass
    public static void startServer() throws Exception {
        // Answers come from the settings-data folder.
        server = new StubServer(new File("src/test/resources/settings-data"));
        baseUrl = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Both base URLs point at the same server, whichever one a screen's requests use.
        SBClient.BASE_API_URL = baseUrl;
        SBClient.BASE_API_V3_URL = baseUrl;
        User user = new User();
        user.userId = 1001;
        // Every test runs with a saved user whose id is 1001.
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
        deviceZone = TimeZone.getDefault();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void otherSettingsShowTheStoredZoneAndSwitchItToTheDevicesZoneAfterTheWarning() throws Exception {
        // The device zone is set to Paris so the later offer names it, while the server stores a
        // different zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent other = clickRow(settings, "其他设置");
        assertEquals(OtherSettingActivity.class.getName(), other.getComponent().getClassName());

        OtherSettingActivity otherSettings = Robolectric.buildActivity(OtherSettingActivity.class, other).setup().get();
        TextView zone = otherSettings.findViewById(R.id.cur_time_zone);
        // The server's stored zone shows as Asia/Beijing, yet the Intent to the time zone screen
        // carries Asia/Shanghai as its extra.
        waitFor(() -> "Asia/Beijing".contentEquals(zone.getText()));
        otherSettings.findViewById(R.id.time_zone_container).performClick();
        Intent timeZoneIntent = shadowOf(otherSettings).getNextStartedActivity();
        assertEquals("Asia/Shanghai", timeZoneIntent.getStringExtra("time_zone"));

        TimeZoneSettingActivity timeZone = Robolectric.buildActivity(TimeZoneSettingActivity.class, timeZoneIntent).setup().get();
        // not checked in today: the first tap only warns
        timeZone.findViewById(R.id.other_setting_time_zone).performClick();
        // The warning is a fragment added under the tag bottomDialogFragment, and its text names
        // the current zone.
        waitFor(() -> timeZone.getSupportFragmentManager().findFragmentByTag("bottomDialogFragment") != null);
        DialogFragment warning = (DialogFragment) timeZone.getSupportFragmentManager().findFragmentByTag("bottomDialogFragment");
        assertTrue(((TextView) warning.getView().findViewById(R.id.warning)).getText().toString().contains("Asia/Beijing"));
        // Pressing modify acknowledges the warning; the idle runs that handling before the second
        // tap.
        warning.getView().findViewById(R.id.modify).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // acknowledged: the next tap offers the device's zone, and the server's answer is shown
        timeZone.findViewById(R.id.other_setting_time_zone).performClick();
        // Waits until the latest dialog is an AlertDialog and is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("你当前所处时区为：Europe/Paris，是否需要切换",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView label = timeZone.findViewById(R.id.time_zone_label);
        // The label settles on America/New_York, the server's answer, not on the Paris zone that
        // was offered.
        waitFor(() -> "America/New_York".contentEquals(label.getText()));
        // the other settings screen hears the change
        shadowOf(Looper.getMainLooper()).idle();
        // zone belongs to the other settings screen built earlier; one idle lets it take the new
        // value.
        assertEquals("America/New_York", zone.getText().toString());
    }

    @Test
    public void theLoadedRecommendationIsNotSavedAgainAndARefusedSaveIsTold() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Intent intent = clickRow(settings, "个性化推荐");
        RecommendSettingActivity recommend = Robolectric.buildActivity(RecommendSettingActivity.class, intent).setup().get();
        SwitchCompat option = recommend.findViewById(R.id.setting_switch);
        // The switch turning on shows the stored option has loaded.
        waitFor(option::isChecked);
        // the server refuses every save: loading the option sent none
        Thread.sleep(200);
        // The sleep and idle give any save sent during loading time to fail and show its toast, so
        // no toast means none was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        // The click turns the switch off and sends a save; the refusal brings the failure toast,
        // and the switch is checked to be off afterwards.
        option.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("保存失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(option.isChecked());
    }

    @Test
    public void aRefusedAutoCheckinSaveTurnsTheSwitchBack() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat autoCheckin = settings.findViewById(R.id.switch_auto_checkin);
        // Waits until the loaded value turns the switch on.
        waitFor(autoCheckin::isChecked);
        // the server stores no save: the switch goes back to the stored value
        autoCheckin.performClick();
        // Right after the click the switch is off; the wait that follows needs it on again, which
        // happens only after the refused save is handled.
        assertFalse(autoCheckin.isChecked());
        waitFor(autoCheckin::isChecked);
    }

    @Test
    public void aLogoutRefusedForAnEndedSessionClosesItsProgressDialog() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The returned Intent is ignored, because this row opens a confirmation dialog, not an
        // activity.
        clickRow(settings, "退出账号");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs the confirmation's click handling so that the progress dialog gets
        // created.
        shadowOf(Looper.getMainLooper()).idle();
        // the progress dialog came after the confirmation; the server answers the logout with 401,
        // which may already have closed it
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must be a different dialog from the confirmation; waiting for it to
        // stop showing also covers the case where the 401 closed it already.
        assertNotSame(confirm, progress);
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void theDebugEntryOpensTheDebugScreenInDebuggableBuildsOnly() {
        Application app = RuntimeEnvironment.getApplication();
        // Each activity is built after the flag changes, so the two builds see the flag cleared
        // and then set.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        OtherSettingActivity release = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        assertEquals(View.GONE, release.findViewById(R.id.debug_container).getVisibility());

        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        OtherSettingActivity debug = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        debug.findViewById(R.id.debug_container).performClick();
        assertEquals(DebugActivity.class.getName(),
                shadowOf(debug).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cleaningTheCacheRestartsTheAppOnlyOnceEveryCacheIsCleared() throws Exception {
        OtherSettingActivity otherSettings = Robolectric.buildActivity(OtherSettingActivity.class).setup().get();
        // A file put in the folder StorageUtils.getDirPath(2) returns; its removal shows the clean
        // reached that folder.
        File cached = new File(StorageUtils.getDirPath(2), "cached.mp3");
        assertTrue(cached.createNewFile());
        otherSettings.findViewById(R.id.clean_cache_container).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is already showing right after the click.
        assertTrue(progress.isShowing());
        // the last cache folder is cleared on the task's thread; nothing restarts before the task ends
        for (int i = 0; i < 800 && cached.exists(); i++) {
            Thread.sleep(25);
        }
        assertFalse(cached.exists());
        // The loop above only sleeps and never idles the main looper, so anything posted there has
        // not run yet. No started activity at this point shows the restart is not sent before the
        // task ends.
        assertNull(shadowOf(otherSettings).getNextStartedActivity());
        waitFor(() -> !progress.isShowing());
        // Once the dialog has closed, the next started activity is the restart, checked only by
        // its package name.
        Intent restart = shadowOf(otherSettings).getNextStartedActivity();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), restart.getComponent().getPackageName());
    }

    @Test
    public void eyeProtectionAndNightModeExcludeEachOther() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SwitchCompat eyes = settings.findViewById(R.id.id_eyes_switch);
        SwitchCompat night = settings.findViewById(R.id.id_night_switch);
        // Turning eye protection on enables JalviRaBrightness for the activity.
        eyes.performClick();
        assertTrue(JalviRaBrightness.isJalviRaEnabled(settings));

        // Turning night mode on also unchecks eye protection and turns the brightness filter off.
        night.performClick();
        assertTrue(DayNightModeUtils.shouldUseNightMode());
        assertFalse(eyes.isChecked());
        assertFalse(JalviRaBrightness.isJalviRaEnabled(settings));
    }

    /**
     * Finds the view showing title anywhere under the decor view, then climbs to the first
     * ancestor with a click listener, because the label itself may not handle clicks.
     */
    private static Intent clickRow(Activity activity, String title) {
        View row = byText(activity.getWindow().getDecorView(), title);
        assertNotNull(title, row);
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) {
            row = (View) row.getParent();
        }
        row.performClick();
        Application app = RuntimeEnvironment.getApplication();
        // A row may start its activity through the application or through the activity, so the
        // application's queue is read first and the activity's second; the result is null if
        // neither started one.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next != null ? next : shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first in child order: the first TextView whose text equals text exactly is returned,
     * or null if there is none.
     */
    private static View byText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = byText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Up to 800 rounds of an idle followed by a 25 ms sleep, about 20 s; the final assert makes a
     * timeout fail the test here.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
