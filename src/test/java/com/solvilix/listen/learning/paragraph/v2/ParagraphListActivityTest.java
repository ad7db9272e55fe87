package com.solvilix.listen.learning.paragraph.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;
import com.solvilix.ui.cview.rv.LoadingRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The paragraph list, as the home page's link opens it: the paragraphs come from the server's
 * stand-in, and a tap on one opens its learning screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ParagraphListActivityTest {

    private final StubServer server = new StubServer(new File("src/test/resources/paragraph-data"));

    public ParagraphListActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        SBClient.BASE_API_V3_URL = server.start();
        ParagraphListActivity activity = Robolectric.buildActivity(ParagraphListActivity.class).setup().get();
        LoadingRecyclerView paragraphs = activity.findViewById(R.id.paragraph_list);
        RecyclerView list = paragraphs.getView();
        for (int i = 0; i < 1000 && list.getChildCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }

        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains("A Walk in the Park"));
        assertTrue(texts.toString(), texts.contains("早班火车"));

        list.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParagraphLearnV2Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("p2", started.getStringExtra("extra_detail_id"));
    }
}
