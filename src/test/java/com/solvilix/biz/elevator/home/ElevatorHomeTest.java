/*
 * Checks the level-up training's home in three ways. The manifest's deep-link filter must resolve
 * to the home activity. A served training must render its parts and guard the back press. An
 * unknown training must show the error state, after which back leaves at once. The last test needs
 * no server: it builds the view model from hand-made PartInfo objects, using the part and stage
 * helpers, and checks how progress maps to each part's status and to the check-in text.
 */
package com.solvilix.biz.elevator.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.sdk.PartInfo;
import com.solvilix.biz.elevator.sdk.WithDrawal;
import com.solvilix.community.view.IndicatorWrapper;
import com.solvilix.listen.Screens;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Level-up tasks: the web pages' link opens the training's home with its parts; leaving while a part
 * still waits for its next stage asks first. A part with a last stage and no next one is topped.
 */
@RunWith(RobolectricTestRunner.class)
public class ElevatorHomeTest {

    /**
     * Each test calls Screens.startServer itself, and the server is stopped once here after all of
     * them.
     */
    @AfterClass
    public static void stopServer() {
        Screens.stopServer();
    }

    @Test
    public void theLinkOpensTheHomeAndBackAsksWhileAPartWaits() throws Exception {
        Screens.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package limits resolution to this app, so the assertion tests this app's own
        // intent filter for the scheme, host and path.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvilix.native.app://elevator/training/12/home"))
                .setPackage(app.getPackageName());
        assertEquals(ElevatorHomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        ElevatorHomeActivity home = Robolectric.buildActivity(ElevatorHomeActivity.class, link).setup().get();
        // The topped-part text appears only once the training's parts have rendered, so it marks
        // the end of loading.
        Screens.waitFor(home, "已登顶词汇阶梯");
        assertTrue(Screens.texts(home).containsAll(Arrays.asList("四级阶梯训练", "128", "第7阶 短对话", "第9阶 定语从句")));

        // The listening part still waits for its next stage, so back opens a confirmation naming
        // the one stage left instead of finishing.
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("再完成1阶 (听力) 就可以打卡啦，确定要退出吗?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog takes the back press, so the activity is still running.
        assertFalse(home.isFinishing());
    }

    @Test
    public void aTrainingTheServerDoesNotKnowShowsTheFailureAndBackLeavesAtOnce() throws Exception {
        Screens.startServer();
        // Training 99 is not in the served data, so the load fails.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("solvilix.native.app://elevator/training/99/home"));
        ElevatorHomeActivity home = Robolectric.buildActivity(ElevatorHomeActivity.class, link).setup().get();
        IndicatorWrapper indicator = home.findViewById(R.id.biz_elevator_home_indicator_wrapper);
        // Polls up to 800 times at 25 ms each. isShown is true only when the error view and all
        // its ancestors are visible and attached.
        for (int i = 0; i < 800 && !indicator.getStateView(IndicatorWrapper.STATE_ERROR).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(indicator.getStateView(IndicatorWrapper.STATE_ERROR).isShown());

        home.onBackPressed();
        // When the load has failed there is no pending part, so back finishes without asking.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aPartWithoutANextStageIsToppedAndPartsWithoutProgressAreLeftOut() {
        // A next stage with no last stage gives the status that shows the next stage.
        PartInfo waiting = part("听力", null, stage("第7阶"));
        // A last stage with no next stage gives the topped status, and that part's description is
        // the last stage's title.
        PartInfo lastOnly = part("语法", stage("第9阶"), null);
        // Progress is left null, so this part is dropped from the rendered list, which leaves two
        // entries.
        PartInfo noProgress = new PartInfo();
        noProgress.title = "词汇";
        ElevatorHomeViewModel model = new ElevatorHomeViewModel(RuntimeEnvironment.getApplication(),
                new WithDrawal(), null, null, Arrays.asList(waiting, lastOnly, noProgress), false);

        ElevatorHomeViewModel.RenderingPartsWrapper parts = model.getPartsWrapperRendering();
        assertEquals(2, parts.partRenderingList.size());
        assertEquals(ElevatorHomeViewModel.PartStatus.STATUS_SHOW_NEXT, parts.partRenderingList.get(0).currentPartStatus);
        assertEquals(ElevatorHomeViewModel.PartStatus.STATUS_SHOW_TOP_ELEVATOR, parts.partRenderingList.get(1).currentPartStatus);
        assertEquals("第9阶", parts.partRenderingList.get(1).partDesc);
        // Only the part with a next stage counts as remaining, giving 1.
        assertEquals(1, parts.remainCount);
        // The check-in text still names all three titles, including the part without progress,
        // joined in list order.
        assertEquals("听力、语法、词汇各完成一个任务就可以打卡哦～", model.getCheckInRendering().checkInDesc);
    }

    /**
     * Either stage may be null. The combination chooses the status the view model derives.
     */
    private static PartInfo part(String title, PartInfo.ProgressInfo last, PartInfo.ProgressInfo next) {
        PartInfo part = new PartInfo();
        part.title = title;
        part.progress = new PartInfo.Progress();
        part.progress.last = last;
        part.progress.next = next;
        return part;
    }

    private static PartInfo.ProgressInfo stage(String title) {
        PartInfo.ProgressInfo stage = new PartInfo.ProgressInfo();
        stage.title = title;
        return stage;
    }
}
