/*
 * Tests ExamPlanHomeActivity against the shared stub server started through Screens, with the
 * server stopped once after the class. Plan p1 is reached through the launcher that ARouter
 * resolves from a bare host activity; it has tasks left, so its card offers to continue. Plan p2
 * is opened directly with every task done, so its card asks to check in. card and texts read the
 * popup as the latest dialog's view tree. After each button press the looper is drained, so the
 * dismissal has run before the test checks that the popup is gone.
 */
package com.solvilix.biz.exam.plan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.biz.elevator.home.ElevatorHomeActivity;
import com.solvilix.biz.exam.plan.R;
import com.solvilix.listen.Screens;
import com.solvilix.router.examplan.ExamPlanLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Exam prep plan: the launcher opens the plan's home (days left, target, notice, today's tasks with the
 * word and level-up counts) and the day's card; the level-up task opens the training's home. With every
 * task done the card asks to check in.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanHomeTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theLauncherOpensThePlanWithTodaysTasks() throws Exception {
        Screens.startServer();
        // A bare Activity is the host the launcher starts from, and its shadow records the intent
        // the launcher starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // ARouter resolves the launcher interface to its registered implementation; the test sees
        // only the intent it starts.
        ARouter.getInstance().navigation(ExamPlanLauncher.class).startExamPlanHomeActivity(host, "p1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamPlanHomeActivity.class.getName(), intent.getComponent().getClassName());

        ExamPlanHomeActivity home = Robolectric.buildActivity(ExamPlanHomeActivity.class, intent).setup().get();
        // A task title appears only once the plan's data is bound, so it marks the end of loading.
        Screens.waitFor(home, "听力精讲第1课");
        // The message argument prints every text found, so a failure shows what was on screen.
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(Arrays.asList(
                "距离四级考试还有 27 天", "目标成绩: 500 分", "考前公告", "预约查分", "阅读技巧第2课",
                "单词 50/50", "阶梯训练 1/2")));
        assertEquals("四级30天备考计划", home.getTitle().toString());
        // The day's card shows without any tap once the plan has loaded; card() fails if it is not
        // showing.
        assertTrue(texts(card()).containsAll(Arrays.asList("不错哦", "完成了2个今日任务", "继续学习")));
        card().findViewById(R.id.dialog_card_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The level-up task row is found by its visible text and counts.
        Screens.tap(home, "阶梯训练 1/2");
        Intent training = shadowOf(home).getNextStartedActivity();
        assertEquals(ElevatorHomeActivity.class.getName(), training.getComponent().getClassName());
    }

    @Test
    public void withEveryTaskDoneTheCardAsksToCheckInAndItsCloseButtonClosesIt() throws Exception {
        Screens.startServer();
        // createIntent opens plan p2 directly, without going through the launcher.
        Intent intent = ExamPlanHomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "p2");
        ExamPlanHomeActivity home = Robolectric.buildActivity(ExamPlanHomeActivity.class, intent).setup().get();
        Screens.waitFor(home, "翻译技巧第4课");
        assertTrue(texts(card()).containsAll(Arrays.asList("恭喜你", "完成了今天的学习任务", "去打卡")));

        card().findViewById(R.id.dialog_card_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The card popup's views (the dialog shown last). */
    private static View card() {
        Dialog shown = ShadowDialog.getLatestDialog();
        // Fails here with a clear assertion instead of a NullPointerException when no popup was
        // shown or it was already dismissed.
        assertTrue(shown != null && shown.isShowing());
        return shown.getWindow().getDecorView();
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView, which includes
     * buttons, in child order. A TextView is not a ViewGroup, so the walk stops at it, and other
     * leaf views add nothing.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
