/*
 * Covers two routes to ExtensiveCourseActivity and the page it shows. Two tests hand a course link
 * to UrlRouter or ListenUrlRouter and read the intent a plain activity was asked to start. The
 * third writes JSON answers into a temporary folder, serves them with StubServer, points the API
 * v3 base url at it and polls the page's shown texts until the lessons arrive.
 */
package com.solvilix.listen.learning.extensive.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.listen.R;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.listen.common.web.ListenUrlRouter;
import com.solvilix.listen.common.web.UrlRouter;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The course page: a course link goes through the url router to this page, which loads the course
 * and its lessons from the server and shows the title and the lesson list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensiveCourseActivityTest {

    /**
     * A fresh folder is made before each test and removed after it, so answers written by one test
     * are gone for the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes body under the folder at path, making parent folders first:
     * "GET/crescent/lesson_tags.json" creates GET/crescent.
     */
    private void answer(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void courseUrlOpensTheCoursePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the started intent is checked; its extra_course_id carries c1 from the url's
        // courseId.
        UrlRouter.openUrl(from, "com.solvilix.listen:///course/detail?courseId=c1");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ExtensiveCourseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c1", started.getStringExtra("extra_course_id"));
    }

    @Test
    public void oneStepLearningUrlOpensTheCoursePage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A Renderable backed by the plain activity, so the router's context, starts and close all
        // go through it.
        Renderable renderable = new Renderable() {
            @Override
            public Context getContext() {
                return from;
            }

            @Override
            public void startActivity(Intent intent) {
                from.startActivity(intent);
            }

            @Override
            public void close() {
                from.finish();
            }
        };
        String url = "solvilix.native.app://listen/1steplearning?course_id=c1&lesson_id=l2&mode=4";
        assertTrue(ListenUrlRouter.isListenUrl(url));
        // route returns true for a url it handles; the mode=4 query ends up as the int extra 4 and
        // lesson_id as extra_lesson_id.
        assertTrue(ListenUrlRouter.route(renderable, url));
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(ExtensiveCourseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("l2", started.getStringExtra("extra_lesson_id"));
        assertEquals(4, started.getIntExtra("extra_1step_mode", 0));
    }

    @Test
    public void showsTheCourseTitleAndItsLessons() throws Exception {
        // The path keeps {id} as written; this course's title is what the page's title view must
        // show.
        answer("GET/crescent/user/courses/{id}.json", "{\"id\":\"c1\",\"title\":\"六分钟英语\","
                + "\"description\":\"每期六分钟\",\"cover_url\":\"\",\"published_lesson_count\":2,"
                + "\"subscriber_count\":1200}");
        answer("GET/crescent/lesson_tags.json", "{\"objects\":[]}");
        // Two lesson ids are listed, matching the two lessons in the lessons answer.
        answer("GET/listening/extensiveness/lesson_ids.json", "{\"objects\":[\"l1\",\"l2\"]}");
        answer("GET/readingoperation/lucky_users.json", "{\"objects\":[]}");
        answer("GET/crescent/user/lessons.json", "{\"page\":1,\"latest_lesson_index\":0,\"objects\":["
                + "{\"id\":\"l1\",\"course_id\":\"c1\",\"title\":\"第一课 天气\",\"duration\":360},"
                + "{\"id\":\"l2\",\"course_id\":\"c1\",\"title\":\"第二课 咖啡\",\"duration\":370}]}");
        StubServer server = new StubServer(folder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        // Debug status is turned on before the API v3 base url is set to the address
        // server.start() returned.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.start());
        try {
            ExtensiveCourseActivity activity = Robolectric.buildActivity(ExtensiveCourseActivity.class,
                    ExtensiveCourseActivity.createIntent(app, "c1")).setup().get();
            TextView title = activity.findViewById(R.id.title);
            List<String> texts = new ArrayList<>();
            // Up to 400 rounds 50 ms apart, about 20 s, until the second lesson's title shows;
            // each round idles the main looper and collects the texts anew from the decor view.
            for (int i = 0; i < 400 && !texts.contains("第二课 咖啡"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                texts.clear();
                collectTexts(activity.getWindow().getDecorView(), texts);
            }
            assertEquals("六分钟英语", title.getText().toString());
            assertTrue(texts.toString(), texts.contains("第一课 天气"));
            assertTrue(texts.toString(), texts.contains("第二课 咖啡"));
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are left
        // out.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Walks children in order, depth first, so texts come out in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
