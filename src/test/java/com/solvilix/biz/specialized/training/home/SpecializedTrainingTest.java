/*
 * Drives the specialized training screens against the shared stub server from Screens. Each test
 * starts the server, and @AfterClass stops it once. The first test follows a deep link through
 * home, guide and task screens, feeding each screen the intent the previous one started. The
 * second test checks the back-confirmation dialog. The third checks the report's pass rule and
 * accuracy on sections built from JSON.
 */
package com.solvilix.biz.specialized.training.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.base.http.Model;
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection;
import com.solvilix.biz.specialized.training.guide.TrainingGuideActivity;
import com.solvilix.biz.specialized.training.report.training.factory.ReportCardFactory;
import com.solvilix.biz.specialized.training.task.training.TrainingTaskActivity;
import com.solvilix.listen.Screens;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Specialized training: the link opens the daily parts, a part not started opens its guide, the
 * training counts a question right only when the tapped choice is the served answer, and back in the
 * training asks first (继续训练 stays, 退出 leaves).
 */
@RunWith(RobolectricTestRunner.class)
public class SpecializedTrainingTest {

    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theLinkOpensThePartsAndTheTrainingScoresTheTappedChoices() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // The package is set so the link can only resolve inside this app, and resolveActivity
        // checks that the manifest routes it to the home screen.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvilix.native.app://specialized_training/home/"))
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(info);
        assertEquals(TrainingHomeActivity.class.getName(), info.activityInfo.name);

        TrainingHomeActivity home = Robolectric.buildActivity(TrainingHomeActivity.class, link).setup().get();
        // Waits for text from the server's answer, so the parts list has loaded before the tap.
        Screens.waitFor(home, "听力阶段测试");
        Screens.tap(home, "词汇");
        Intent guideIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(TrainingGuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        TrainingGuideActivity guide = Robolectric.buildActivity(TrainingGuideActivity.class, guideIntent).setup().get();
        Screens.waitFor(guide, "emission");
        Screens.tap(guide, "开始训练");
        Intent taskIntent = shadowOf(guide).getNextStartedActivity();
        TrainingTaskActivity task = Robolectric.buildActivity(TrainingTaskActivity.class, taskIntent).setup().get();
        // After the first answer, the counter reads question 1 of 3 with 1 right out of 1
        // answered, so choice A was the served answer.
        Screens.tap(task, "A. 可持续的");
        Screens.waitFor(task, "1/3  答对 1/1");
        Screens.tap(task, "下一题");
        // Choice A here leaves the right count at 1 while the answered count rises to 2, so a
        // wrong choice is not counted.
        Screens.tap(task, "A. 使命");
        Screens.waitFor(task, "2/3  答对 1/2");
    }

    @Test
    public void backInTheTrainingAsksAndContinuingKeepsIt() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Opens the guide for section s101 directly through its companion intent builder.
        TrainingGuideActivity guide = Robolectric.buildActivity(TrainingGuideActivity.class,
                TrainingGuideActivity.Companion.createIntent(app, "s101")).setup().get();
        Screens.waitFor(guide, "emission");
        Screens.tap(guide, "开始训练");
        TrainingTaskActivity task = Robolectric.buildActivity(TrainingTaskActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();

        // Each back press opens a fresh dialog, and tapInDialog answers the newest one. Continuing
        // keeps the task open, and the exit button finishes it.
        task.onBackPressed();
        tapInDialog("继续训练");
        assertFalse(task.isFinishing());
        task.onBackPressed();
        tapInDialog("退出");
        assertTrue(task.isFinishing());
    }

    /**
     * Looks for the text on the positive button first, then the negative one, and clicks the first
     * match. It idles the main looper so the click's effects land, and fails if neither button
     * carries the text.
     */
    private static void tapInDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            if (text.contentEquals(dialog.getButton(which).getText())) {
                dialog.getButton(which).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not in the dialog");
    }

    @Test
    public void aSectionPassesFromSixtyPercentRight() {
        // Two right out of three is about 67%, which shows no oops card. Two right out of four is
        // 50%, which does.
        assertFalse(ReportCardFactory.INSTANCE.create(section(2, 2, 1), RuntimeEnvironment.getApplication(), "听力").isShowOops());
        assertTrue(ReportCardFactory.INSTANCE.create(section(2, 1, 2, 1), RuntimeEnvironment.getApplication(), "听力").isShowOops());
        // A section with no questions gives an accuracy of 0.0, not NaN.
        assertEquals(0.0, ReportCardFactory.INSTANCE.accuracy(section()), 0.0);
    }

    /** A section whose questions have the given answer states (2 right, 1 wrong, 0 not done). */
    private static TrainingSection section(int... states) {
        // Puts a comma before every question except the first. For example, section(2, 1) gives
        // [{"id":"q0","user_status":2},{"id":"q1","user_status":1}].
        StringBuilder questions = new StringBuilder();
        for (int i = 0; i < states.length; i++) {
            questions.append(i == 0 ? "" : ",").append("{\"id\":\"q").append(i).append("\",\"user_status\":").append(states[i]).append('}');
        }
        return Model.fromJson("{\"id\":\"s\",\"sp\":{\"questions\":[" + questions + "]}}", TrainingSection.class);
    }
}
