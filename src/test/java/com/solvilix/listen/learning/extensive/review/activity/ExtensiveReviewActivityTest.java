/*
 * Exercises the lesson page of lesson l3 under Robolectric. Each test opens it through
 * openLessonController, which creates ExtensiveReviewService by hand, registers its binder so the
 * activity's bindService reaches that instance, saves user 1001 and waits for the lesson title.
 * Robolectric's media player reports every source as 9 s long and prepares it at once, so times on
 * screen follow the looper's clock, which tick and Screens.waitFor advance. Around server calls,
 * System.out is swapped for a buffer so the test can check the request lines printed there. The
 * tests cover playback, the finish report, cue seeking, sentence repeat, the sleep timer, the
 * speaking tab, a rotation during practice and the exercise tab.
 */
package com.solvilix.listen.learning.extensive.review.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.model.User;
import com.solvilix.listen.Screens;
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.widget.RepeatManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.media2.MediaConfig;

/**
 * The lesson page, on the start command's data folder: lesson l3 of course co1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w411dp-h891dp")
public class ExtensiveReviewActivityTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServer();
        // The decode type is set before any page is built, so the player created for the lesson
        // picks it up.
        MediaConfig.setDecodeType(RuntimeEnvironment.getApplication(), 1);
        // MediaInfo(9_000, 0) means a 9000 ms duration and no preparation delay, which is why the
        // seek bar shows 00:09.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(9_000, 0));
    }

    @AfterClass
    public static void tearDown() {
        Screens.stopServer();
    }

    @Test
    public void opensALessonAndPlaysIt() throws Exception {
        ExtensiveReviewActivity activity = openLesson();

        // the first tap prepares the lesson's audio, whose length (9 s) the seek bar shows; the
        // second plays it and the position follows the clock
        activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
        // tick advances the clock until the prepared length shows.
        tick(activity, "00:09");
        activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
        // After play starts, each tick round moves the clock 1 s; the test waits until the
        // position reaches 00:02.
        tick(activity, "00:02");
    }

    @Test
    public void aLessonPlayedToItsEndIsReportedFinished() throws Exception {
        ExtensiveReviewActivity activity = openLesson();
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        // Output is captured from here, and System.out is restored in finally so that a failure
        // cannot leave it redirected for later tests.
        System.setOut(new PrintStream(seen, true));
        try {
            activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
            tick(activity, "00:09");
            activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
            // Up to 15 rounds of 1 s on the looper's clock, which is more than the 9 s lesson,
            // stopping as soon as both requests have been seen.
            for (int i = 0; i < 15 && !reported(seen.toString()); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
                Thread.sleep(50);
            }
        } finally {
            System.setOut(out);
        }
        // past four fifths of the lesson heard, its end is reported, then at the end the listening time
        assertTrue(seen.toString(), reported(seen.toString()));
    }

    /**
     * Both requests must appear, with used_time after the finished POST. indexOf(…, finished)
     * searches only from that point: used_time at index 10 and finished at 40 gives -1 and returns
     * false.
     */
    private static boolean reported(String seen) {
        int finished = seen.indexOf("server: POST /crescent/user/lessons/finished body: {\"lesson_id\":\"l3\"}");
        return finished >= 0 && seen.indexOf("server: POST /planet/user/used_time", finished) > finished;
    }

    @Test
    public void previousAndNextSentenceSeekAndTheSubtitleFollows() throws Exception {
        ExtensiveReviewActivity activity = openLesson();
        activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
        tick(activity, "00:09");
        activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
        // At 3 s the second sentence has become current before the switch is tapped a third time.
        tick(activity, "00:03");
        activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
        // the first line (collected in the data) was current, the second (not collected) is now:
        // each like mark follows its line's collected state alone
        assertEquals(1, selectedLine(activity));
        // Lines are collected in view-tree order, which the test takes as sentence order, so index
        // 0 is the first sentence.
        java.util.ArrayList<View> lines = new java.util.ArrayList<>();
        collectLines(activity.getWindow().getDecorView(), lines);
        assertTrue(lines.get(0).findViewById(com.solvilix.listen.R.id.cb_like).isSelected());
        assertFalse(lines.get(1).findViewById(com.solvilix.listen.R.id.cb_like).isSelected());

        // back to the first line, and there "previous" keeps the first line
        for (int i = 0; i < 2; i++) {
            activity.findViewById(com.solvilix.listen.R.id.iv_prev_cue).performClick();
            Screens.waitFor(activity, "00:00");
            assertEquals(0, selectedLine(activity));
        }
        activity.findViewById(com.solvilix.listen.R.id.iv_next_cue).performClick();
        Screens.waitFor(activity, "00:03");
        assertEquals(1, selectedLine(activity));
    }

    @Test
    public void repeatingASentenceKeepsThePlayerInIt() throws Exception {
        ExtensiveReviewActivity activity = openLesson();
        activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
        tick(activity, "00:09");
        activity.findViewById(com.solvilix.listen.R.id.iv_media_switch).performClick();
        tick(activity, "00:03");
        // 单句循环: the second line (3.0 to 5.8 s) is the range; past its end the player goes back
        activity.findViewById(com.solvilix.listen.R.id.cb_repeat_sentence).performClick();
        // Six seconds is longer than the line's 2.8 s; without the repeat, the position would run
        // past 5.8 s into the next line.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(1, selectedLine(activity));
        String shown = Screens.texts(activity).toString();
        // Any of 00:03 to 00:05 passes, since the position depends on when in the 6 s the jump
        // back happened.
        assertTrue(shown, shown.contains("00:03") || shown.contains("00:04") || shown.contains("00:05"));
        // unchecked, the range is gone
        activity.findViewById(com.solvilix.listen.R.id.cb_repeat_sentence).performClick();
        // RepeatManager is a single shared instance, so the test checks its active range directly.
        assertNull(RepeatManager.getInstance().getActiveParam());
    }

    @Test
    public void theSleepTimerChosenInTheMenuCountsDown() throws Exception {
        ExtensiveReviewActivity activity = openLesson();
        activity.findViewById(com.solvilix.listen.R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tapIn(menu, "定时关闭");
        tapIn(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "10分钟");
        // the choice is sent to the player service (startService), whose timer then ticks
        Intent command;
        // Drains every recorded startService intent into the service created in
        // openLessonController, because Robolectric does not deliver them by itself.
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.onStartCommand(command, 0, 1);
        }
        // Five seconds on the clock make the timer show about 09:55 left.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        // the menu opened again shows the time left from the timer's next tick: the same menu is
        // watched (a menu opened anew starts at 00:00) while the clock moves on at most 4 s more,
        // with time for a busy machine to catch up
        android.widget.TextView left = timeLeft(activity);
        // At most 400 rounds of 25 ms real sleep. The first 40 also move the clock 100 ms each, 4
        // s in total, and the rest only drain the looper. With 5 to 9 s gone, the display reads
        // 09:55 down to 09:51, all starting with 09:5.
        for (int i = 0; i < 400 && !left.getText().toString().startsWith("09:5"); i++) {
            Thread.sleep(25);
            if (i < 40) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(left.getText().toString(), left.getText().toString().startsWith("09:5"));
    }

    @Test
    public void theSpeakingTabListsTheLessonsSentences() throws Exception {
        ExtensiveReviewActivity activity = openLesson();

        // the speaking tab (ExtensiveSpeakFragmentV2 while no plan is fetched): the lesson's
        // training sentences as cards with their scores (two of three recorded), and the card
        // chosen to read next offers to record again
        View tab = find(activity.getWindow().getDecorView(), "跟读");
        // The label is a text view; this climbs to its first clickable ancestor, which is the tab
        // itself.
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        // 2/3 appears once the cards and their recorded count have loaded.
        tick(activity, "2/3");
        Screens.waitFor(activity, "重新录音");
    }

    @Test
    public void theSpeakingTabRecordsACardAndScoresIt() throws Exception {
        // Set before the page opens and cleared in finally, so that later tests in the same JVM do
        // not hear this text.
        System.setProperty("speech.heard", "Some readers cannot tell them from human work");
        // Without the grant, the record button would not start a recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        try {
            ExtensiveReviewActivity activity = openLesson();
            tapClickable(find(activity.getWindow().getDecorView(), "跟读"));
            tick(activity, "2/3");
            // the card to read next (the second sentence, 70) records until its stop button, and
            // the speech evaluator's stand-in grades what it heard
            activity.findViewById(com.solvilix.listen.R.id.record).performClick();
            Screens.waitForRecording();
            activity.findViewById(com.solvilix.listen.R.id.iv_stop).performClick();
            // tick advances up to 10 s until the new score shows.
            tick(activity, "100");
        } finally {
            System.clearProperty("speech.heard");
        }
    }

    @Test
    public void theListenTabsPracticeDoesNotOpenAgainByItselfAfterARotation() throws Exception {
        // The controller is kept so the same activity can be recreated later.
        org.robolectric.android.controller.ActivityController<ExtensiveReviewActivity> controller = openLessonController();
        ExtensiveReviewActivity activity = controller.get();
        tapClickable(find(activity.getWindow().getDecorView(), "精听"));
        Screens.waitFor(activity, "免费体验");
        // another mode than the saved one (刮词练习): it is saved first, then the practice opens
        Screens.tap(activity, "选词练习");
        Screens.tap(activity, "免费体验");
        tapIn(org.robolectric.shadows.ShadowDialog.getLatestDialog(), "继续练习");
        // A one-element array lets the lambda update the flag. Because of the |=, a practice
        // intent seen once keeps it true, even though each poll consumes the recorded intent.
        boolean[] opened = {false};
        Screens.waitFor(() -> opened[0] |= isPractice(shadowOf(activity).getNextStartedActivity()));

        // recreate tears the activity down and rebuilds it from its saved state, as a screen
        // rotation does.
        controller.recreate();
        ExtensiveReviewActivity rotated = controller.get();
        Screens.waitFor(rotated, "精听");
        tapClickable(find(rotated.getWindow().getDecorView(), "精听"));
        Screens.waitFor(rotated, "免费体验");
        // About 0.5 s of looper drains and real sleep gives any automatic reopening the chance to
        // fire.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Drains every intent the rotated activity started; none of them may target the practice
        // screen.
        for (Intent started; (started = shadowOf(rotated).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString(), isPractice(started));
        }
    }

    /**
     * A null intent or one without a component counts as not a practice.
     */
    private static boolean isPractice(Intent intent) {
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(
                com.solvilix.listen.learning.extensive.practice.activity.ListenPracticeActivity.class.getName());
    }

    @Test
    public void theExerciseTabSendsTheChosenAnswersAndShowsTheirResult() throws Exception {
        ExtensiveReviewActivity activity = openLesson();
        tapClickable(find(activity.getWindow().getDecorView(), "练习"));
        Screens.waitFor(activity, "Very happy");
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            // a finger's tap on an option in each question (the first right, the second wrong)
            fingerTap(find(activity.getWindow().getDecorView(), "Write poems"));
            fingerTap(find(activity.getWindow().getDecorView(), "Very happy"));
            View submit = activity.findViewById(com.solvilix.listen.R.id.btn_submit);
            // Submit must be enabled once each of the two questions has a pick.
            assertTrue(submit.isEnabled());
            submit.performClick();
            Screens.waitFor(activity, "重新作答");
        } finally {
            System.setOut(out);
        }
        assertTrue(seen.toString(), seen.toString().contains("server: POST /crescent/lessons/l3/user_answers body: "
                + "{\"objects\":[{\"choice_ids\":[\"q1a\"],\"question_id\":\"q1\"},{\"choice_ids\":[\"q2a\"],\"question_id\":\"q2\"}]}"));
        // the result: the right pick green, the wrong one red, and the analyses
        assertEquals(0xFF28BEA0, ((android.widget.TextView) find(activity.getWindow().getDecorView(), "Write poems")).getCurrentTextColor());
        // Text colors are compared as full ARGB ints, alpha included.
        assertEquals(0xFFF17E7E, ((android.widget.TextView) find(activity.getWindow().getDecorView(), "Very happy")).getCurrentTextColor());
        Screens.waitFor(activity, "Poets are not sure how they feel about it.");
    }

    @Test
    public void theExerciseTabSendsNewAnswersOnceTheOldOnesAreCleared() throws Exception {
        ExtensiveReviewActivity activity = openLesson();
        tapClickable(find(activity.getWindow().getDecorView(), "练习"));
        Screens.waitFor(activity, "Very happy");
        fingerTap(find(activity.getWindow().getDecorView(), "Write poems"));
        fingerTap(find(activity.getWindow().getDecorView(), "Very happy"));
        View submit = activity.findViewById(com.solvilix.listen.R.id.btn_submit);
        submit.performClick();
        Screens.waitFor(activity, "重新作答");
        // 重新作答 asks first (the button takes one click in 1.5 s); 确定 clears the answers
        Thread.sleep(1600);
        // Tapped after the 1.6 s sleep, so the one-click-per-1.5 s guard lets this click through.
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // btn_right in the confirmation dialog is the button that clears the old answers.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.solvilix.listen.R.id.btn_right).performClick();
        Screens.waitFor(activity, "确认提交");
        PrintStream out = System.out;
        ByteArrayOutputStream seen = new ByteArrayOutputStream();
        System.setOut(new PrintStream(seen, true));
        try {
            // new picks, and 确认提交 sends them
            fingerTap(find(activity.getWindow().getDecorView(), "Write poems"));
            fingerTap(find(activity.getWindow().getDecorView(), "Not sure"));
            // Real sleep again, past the 1.5 s guard, so this second submit is not ignored.
            Thread.sleep(1600);
            submit.performClick();
            Screens.waitFor(activity, "重新作答");
        } finally {
            System.setOut(out);
        }
        // The second question's new pick, q2b, must be what is sent this time.
        assertTrue(seen.toString(), seen.toString().contains("server: POST /crescent/lessons/l3/user_answers body: "
                + "{\"objects\":[{\"choice_ids\":[\"q1a\"],\"question_id\":\"q1\"},{\"choice_ids\":[\"q2b\"],\"question_id\":\"q2\"}]}"));
    }

    /** A tap as a finger gives it: down and up, then the wait that tells a single tap from a double. */
    private static void fingerTap(View view) {
        // The touch lands 10 px in from the view's top-left corner.
        Screens.touch(view, 10, 10);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /**
     * Climbs from a label to its first clickable ancestor and clicks it, then drains the looper so
     * the click's effects run.
     */
    private static void tapClickable(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the menu and returns its time-left view; the caller keeps this one view and re-reads
     * it while the timer ticks.
     */
    private static android.widget.TextView timeLeft(ExtensiveReviewActivity activity) {
        activity.findViewById(com.solvilix.listen.R.id.iv_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.solvilix.listen.R.id.tv_close_time_left);
    }

    /**
     * Same climb to a clickable ancestor as tapClickable, searching only within the given dialog.
     */
    private static void tapIn(android.app.Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text matches exactly,
     * or null. contentEquals also matches styled text.
     */
    private static View find(View view, String text) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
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

    /** The shown subtitle line that is selected (0 for the lesson's first sentence), or -1. */
    private static int selectedLine(ExtensiveReviewActivity activity) {
        // Advancing 100 ms lets the list draw the frame that reflects the new selection before
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the list's next frame
        java.util.ArrayList<View> lines = new java.util.ArrayList<>();
        collectLines(activity.getWindow().getDecorView(), lines);
        for (int i = 0; i < lines.size(); i++) {
            // Returns the first selected row, so with several selected only the lowest index is
            // reported.
            if (lines.get(i).isSelected()) return i;
        }
        return -1;
    }

    /**
     * Does not descend into a cue_root, so each subtitle row is counted once even if it contains
     * nested views.
     */
    private static void collectLines(View view, java.util.List<View> lines) {
        if (view.getId() == com.solvilix.listen.R.id.cue_root) {
            lines.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLines(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    /**
     * Set by each openLessonController call; the sleep timer test feeds recorded commands to this
     * instance.
     */
    private ExtensiveReviewService service;

    private ExtensiveReviewActivity openLesson() throws Exception {
        return openLessonController().get();
    }

    private org.robolectric.android.controller.ActivityController<ExtensiveReviewActivity> openLessonController() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Created directly so the test holds the instance the activity binds to.
        service = Robolectric.buildService(ExtensiveReviewService.class).create().get();
        // Robolectric answers a bindService to this component with the binder returned here.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ExtensiveReviewService.class),
                service.onBind(ExtensiveReviewService.createIntent(app)));
        User user = new User();
        user.userId = 1001;
        AccountHelper.saveUser(app, user);
        // Only the lesson id is given; the page fetches the title and everything else from the
        // server.
        Intent intent = ExtensiveReviewActivity.createIntentWithOption(app, new ReviewOption(new Lesson("l3")));
        org.robolectric.android.controller.ActivityController<ExtensiveReviewActivity> controller =
                Robolectric.buildActivity(ExtensiveReviewActivity.class, intent).setup();
        // Waiting for the title ensures the lesson data has loaded before any test touches the
        // page.
        Screens.waitFor(controller.get(), "第三课 人工智能写诗");
        return controller;
    }

    /**
     * Up to 10 rounds, each moving the clock 1 s and sleeping 50 ms, until the text shows. The
     * final waitFor both checks it and gives one more chance.
     */
    private static void tick(ExtensiveReviewActivity activity, String text) throws Exception {
        for (int i = 0; i < 10 && !Screens.texts(activity).contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        Screens.waitFor(activity, text);
    }
}
