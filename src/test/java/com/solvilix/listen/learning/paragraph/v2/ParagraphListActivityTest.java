/*
 * Exercises the paragraph list and learning screens against a StubServer that serves files from
 * src/test/resources/paragraph-data. Its address is written into SBClient.BASE_API_V3_URL before
 * any activity is built. Each test builds a screen, then polls in 20 ms steps while idling the
 * main looper until the loaded data shows up. The tests cover the list's rows and its tap, leaving
 * the learning screen while an animation runs, and a refused uncollect. The three tests share the
 * server, which is stopped once after the class.
 */
package com.solvilix.listen.learning.paragraph.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel;
import com.solvilix.stubserver.StubServer;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The paragraph list, as the home page's link opens it: the paragraphs come from the server's
 * stand-in, and a tap on one opens its learning screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ParagraphListActivityTest {

    /**
     * Shared by every test in the class; startServer creates it and stopServer stops it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(new File("src/test/resources/paragraph-data"));
        // start returns the base URL, and every later SBClient request built from this static
        // field goes to the stub.
        SBClient.BASE_API_V3_URL = server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A depth-first walk that appends the text of each shown TextView under view, in child order;
     * isShown is false when the view or any ancestor is hidden, so those texts are skipped.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsTheServedParagraphsAndOpensOne() throws Exception {
        ParagraphListActivity activity = Robolectric.buildActivity(ParagraphListActivity.class).setup().get();
        LoadingRecyclerView paragraphs = activity.findViewById(R.id.paragraph_list);
        RecyclerView list = paragraphs.getView();
        // Each round forces a measure and layout at 1080x1920, because RecyclerView adds rows as
        // children only during a layout pass. The loop ends once two rows exist or after 1000
        // rounds of 20 ms.
        for (int i = 0; i < 1000 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }

        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        // The collected list is the failure message, so a failed check prints every text that was
        // found.
        assertTrue(texts.toString(), texts.contains("A Walk in the Park"));
        assertTrue(texts.toString(), texts.contains("早班火车"));

        // Child 1 is the second row, and its intent must carry the id p2, the same id the two
        // learning tests below open.
        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParagraphLearnV2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("p2", started.getStringExtra("extra_detail_id"));
    }

    @Test
    public void leavingWhileTheUnderstoodPraiseAnimatesDoesNotCrash() throws Exception {
        ActivityController<ParagraphLearnV2Activity> controller = Robolectric.buildActivity(ParagraphLearnV2Activity.class,
                ParagraphLearnV2Activity.launcher.createIntent(RuntimeEnvironment.getApplication(), "p2", 1)).setup();
        // ViewModelProvider on the same activity returns the instance the screen already holds, so
        // this polling sees the screen's own load.
        DetailViewModel viewModel = new ViewModelProvider(controller.get()).get(DetailViewModel.class);
        for (int i = 0; i < 1000 && viewModel.getParagraph().getValue() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("The Morning Train", viewModel.getParagraph().getValue().getEnTitle());

        // What 听懂了 records: the praise slides in for 600 ms, and the user leaves at once
        viewModel.setRecord(true);
        // The screen is torn down right after setRecord, and one second of idling then runs
        // anything still pending past the 600 ms slide; the test passes only if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aRefusedUncollectLeavesTheLessonCollected() throws Exception {
        ParagraphLearnV2Activity activity = Robolectric.buildActivity(ParagraphLearnV2Activity.class,
                ParagraphLearnV2Activity.launcher.createIntent(RuntimeEnvironment.getApplication(), "p2", 1)).setup().get();
        View like = activity.findViewById(R.id.iv_like);
        // The like icon turns selected once the lesson loads as already collected, and the
        // uncollect is tried only after that state is reached.
        for (int i = 0; i < 1000 && !like.isSelected(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(like.isSelected());

        // the server answers the uncollect with 500: the like stays on
        like.performClick();
        // A fixed 100 rounds of 20 ms, about two seconds, with no exit condition, because the
        // expected outcome is that nothing changes.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(like.isSelected());
    }
}
