package com.solvilix.biz.exam.plan.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solvilix.biz.elevator.home.ElevatorHomeActivity;
import com.solvilix.listen.Screens;
import com.solvilix.router.examplan.ExamPlanLauncher;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Exam prep plan: the launcher opens the plan's home (days left, target, notice, today's tasks with the
 * word and level-up counts); the level-up task opens the training's home.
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
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().navigation(ExamPlanLauncher.class).startExamPlanHomeActivity(host, "p1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ExamPlanHomeActivity.class.getName(), intent.getComponent().getClassName());

        ExamPlanHomeActivity home = Robolectric.buildActivity(ExamPlanHomeActivity.class, intent).setup().get();
        Screens.waitFor(home, "听力精讲第1课");
        assertTrue(Screens.texts(home).toString(), Screens.texts(home).containsAll(Arrays.asList(
                "距离四级考试还有 27 天", "目标成绩: 500 分", "考前公告", "预约查分", "阅读技巧第2课",
                "单词 20/50", "阶梯训练 1/2")));
        assertEquals("四级30天备考计划", home.getTitle().toString());

        Screens.tap(home, "阶梯训练 1/2");
        Intent training = shadowOf(home).getNextStartedActivity();
        assertEquals(ElevatorHomeActivity.class.getName(), training.getComponent().getClassName());
    }
}
