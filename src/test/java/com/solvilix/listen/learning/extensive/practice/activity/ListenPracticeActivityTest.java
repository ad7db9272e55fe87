package com.solvilix.listen.learning.extensive.practice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.model.Lesson;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The lesson's listening practice, on the start command's data folder: lesson l3's overview,
 * then its choice and spell pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h891dp")
public class ListenPracticeActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        User user = new User();
        user.userId = 1001;
        AccountHelper.saveUser(RuntimeEnvironment.getApplication(), user);
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void theChoicePageTakesTheWordsInTheirOrderAndSendsTheProgress() throws Exception {
        ListenPracticeActivity activity = openPractice("选词练习");
        Screens.waitFor(activity, "poems");

        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            // the blanks fill from the left: "poems" first is refused and stays a choice, shown before
            // the sentence
            Screens.tap(activity, "poems");
            java.util.List<String> texts = Screens.texts(activity);
            assertTrue(texts.toString(), texts.indexOf("poems") < texts.indexOf("Artificial"));
            Screens.tap(activity, "intelligence");
            Screens.tap(activity, "poems");
            for (int i = 0; i < 40 && !seen.toString().contains("PUT /crescent/user/lessons/l3/listen_training"); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
            }
        } finally {
            System.setOut(out);
        }
        // the sentence reads whole, and its progress is sent
        assertEquals("[Artificial, intelligence, can, now, write, poems]", Screens.texts(activity).subList(2, 8).toString());
        assertTrue(seen.toString(), seen.toString().contains(
                "server: PUT /crescent/user/lessons/l3/listen_training body: {\"mode\":2,\"process\":1}"));
    }

    @Test
    public void theSpellPageShowsTheSentenceWithItsWordsToSpellLeftBlank() throws Exception {
        ListenPracticeActivity activity = openPractice("拼写练习");
        Screens.waitFor(activity, "拼写比例 30");
        assertEquals("[Artificial, can, now, write, .]", Screens.texts(activity).subList(2, 7).toString());
        // its controls are on the page: the tip (with no blank in front it shows nothing)
        activity.findViewById(com.solvilix.listen.R.id.iv_tip).performClick();
    }

    @Test
    public void theChoicePageSettingsTakeAnInfinitePlayCountWithoutAutoNext() throws Exception {
        ListenPracticeActivity activity = openPractice("选词练习");
        Screens.waitFor(activity, "播放  1  遍");
        // the page's setting area (its play count) opens the practice settings
        activity.findViewById(com.solvilix.listen.R.id.container_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CompoundButton autoNext = dialog.findViewById(com.solvilix.listen.R.id.switch_next);
        autoNext.performClick();
        tapInDialog("无限");
        // auto-next goes off and can't be turned on while the sentence plays without end
        assertFalse(autoNext.isChecked());
        assertFalse(autoNext.isClickable());
        // closing the sheet hands the setting to the page, which plays on under it
        dialog.dismiss();
        Screens.waitFor(activity, "播放 无限 遍");
    }

    @Test
    public void theChoicePageComesBackWhenTheScreenIsRecreated() throws Exception {
        ActivityController<ListenPracticeActivity> practice =
                Robolectric.buildActivity(ListenPracticeActivity.class, practiceIntent("选词练习")).setup();
        Screens.waitFor(practice.get(), "poems");
        // a turn of the screen builds the page again from its saved state
        practice.recreate();
        Screens.waitFor(practice.get(), "poems");
        assertTrue(Screens.texts(practice.get()).toString(), Screens.texts(practice.get()).contains("intelligence"));
    }

    /** The overview of lesson l3, then the practice in the given mode, started as a free trial. */
    private static ListenPracticeActivity openPractice(String mode) throws Exception {
        return Robolectric.buildActivity(ListenPracticeActivity.class, practiceIntent(mode)).setup().get();
    }

    /** The practice's intent as the overview of lesson l3 starts it in the given mode, as a free trial. */
    private static Intent practiceIntent(String mode) throws Exception {
        Lesson lesson = new Lesson("l3");
        lesson.courseId = "co1";
        lesson.cnTitle = "第三课 人工智能写诗";
        lesson.sentencesCount = 3;
        ExtensivePracticeOverviewActivity overview = Robolectric.buildActivity(ExtensivePracticeOverviewActivity.class,
                ExtensivePracticeOverviewActivity.createIntent(RuntimeEnvironment.getApplication(), lesson)).setup().get();
        Screens.waitFor(overview, "免费体验");
        Screens.tap(overview, mode);
        Screens.tap(overview, "免费体验");
        tapInDialog("继续练习"); // off Wi-Fi the cellular hint asks first
        Intent practice = null;
        for (int i = 0; i < 800 && practice == null; i++) { // the chosen mode is saved first
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            practice = shadowOf(overview).getNextStartedActivity();
        }
        return practice;
    }

    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
