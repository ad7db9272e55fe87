/*
 * Opens the exam topic screen in Robolectric against a StubServer that answers from the exam-data
 * resource folder, then checks that the topic titles, two questions and "P2" appear among the
 * list's visible texts. The server starts inside the test, and its address goes into SBClient's
 * static v3 base URL before the activity is built, so the screen's requests reach it; tearDown
 * stops it after each test. The screen loads asynchronously, so the test keeps idling the main
 * looper and laying out the list until rows appear, then walks the view tree for shown TextViews.
 */
package com.talvobex.speaking.biz.exam.topic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The speaking-exam topic screen, opened as the web page's link opens it: the topic, its progress
 * and its questions come from the server's stand-in (a trial topic, so no purchase is asked).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTopicActivityTest {

    private final StubServer server = new StubServer(new File("src/test/resources/exam-data"));

    /**
     * Declares throws Exception so that the server field's initializer may throw checked
     * exceptions; Java requires every constructor to declare what instance initializers throw.
     */
    public ExamTopicActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first and pre-order: each TextView that isShown (it and all its ancestors visible)
     * adds its text, and every ViewGroup is searched child by child.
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
    public void showsTheTopicAndItsQuestions() throws Exception {
        String baseUrl = server.start();
        // Written before the activity is built, because the screen's first request is made during
        // setup.
        SBClient.BASE_API_V3_URL = baseUrl;
        Application app = RuntimeEnvironment.getApplication();
        ExamTopicActivity activity = Robolectric
                .buildActivity(ExamTopicActivity.class, ExamTopicActivity.Launcher.createIntent(app, "t1", "雅思口语"))
                .setup().get();
        ViewGroup list = activity.viewBinding().container.getView();
        // Polls for up to 1000 rounds of 20 ms, about 20 s, and stops once the list has 3
        // children. Each round runs queued main-looper work, then measures and lays out the list
        // at an exact 1080 by 1920 so it can place the rows it has data for.
        for (int i = 0; i < 1000 && list.getChildCount() < 3; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }

        // The whole list of texts is the failure message, so a missing entry shows what was
        // collected instead.
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains("家乡"));
        assertTrue(texts.toString(), texts.contains("Hometown"));
        assertTrue(texts.toString(), texts.contains("Where is your hometown?"));
        assertTrue(texts.toString(), texts.contains("What do you like most about your hometown?"));
        assertTrue(texts.toString(), texts.contains("P2"));
    }
}
