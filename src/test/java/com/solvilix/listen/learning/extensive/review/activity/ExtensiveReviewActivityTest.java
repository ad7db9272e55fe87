package com.solvilix.listen.learning.extensive.review.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The lesson page opened as the url router opens it: a review option of a lesson id; the page
 * fetches the lesson from the server and shows its title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensiveReviewActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensWithOptionAndShowsTheLesson() throws Exception {
        File answer = new File(folder.getRoot(), "GET/listening/extensiveness/lessons/{id}.json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), ("{\"id\":\"l1\",\"title\":\"第一课 听懂天气预报\",\"type\":\"AUDIO\","
                + "\"audio\":\"\",\"subtitle_content\":\"It will rain tomorrow.\"}").getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(folder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.start());
        try {
            Intent intent = ExtensiveReviewActivity.createIntentWithOption(app, new ReviewOption(new Lesson("l1")));
            ExtensiveReviewActivity activity = Robolectric.buildActivity(ExtensiveReviewActivity.class, intent).setup().get();

            TextView title = activity.findViewById(R.id.ext_review_title);
            for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("第一课 听懂天气预报", title.getText().toString());
        } finally {
            server.stop();
        }
    }
}
