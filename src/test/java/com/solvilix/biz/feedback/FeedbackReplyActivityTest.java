/*
 * Opens the reply page against a stub server whose data folder each test chooses: one test uses
 * the shared settings data, the other a temporary folder holding only a refusal answer.
 * openWithBox points SBClient at the started server and checks the page's loaded URL. It then
 * feeds the web view client the page's box link, so the reply box is shown. Sends are triggered by
 * clicking the send view. The outcome is read from the latest toast, which is polled through the
 * looper for up to about 20 seconds.
 */
package com.solvilix.biz.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import webview.api.BrowserView;

/**
 * The reply page of one feedback (nothing in this version opens it: started here by its own
 * intent): the page asks for the reply box, the reply goes to api/v1/feedback/reply/.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackReplyActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FeedbackReplyActivity openWithBox(File data) throws Exception {
        StubServer server = new StubServer(data);
        // Every API call after this line goes to the address that start returned.
        SBClient.BASE_API_URL = server.start();
        FeedbackReplyActivity activity = Robolectric.buildActivity(FeedbackReplyActivity.class,
                FeedbackReplyActivity.createFeedbackIntent(RuntimeEnvironment.getApplication(), "42")).setup().get();
        BrowserView browser = activity.findViewById(R.id.web_view);
        WebView page = (WebView) browser.getRawWebView();
        assertEquals("https://feedback.wordapp.example/feedback/feedbacks/42", shadowOf(page).getLastLoadedUrl());
        // the page's link asks for the reply box
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "solvilix.native.app://webview/feedback/input-box?action=open&");
        return activity;
    }

    @Test
    public void theReplyIsSentAndTheBoxEmptied() throws Exception {
        FeedbackReplyActivity activity = openWithBox(new File("src/test/resources/settings-data"));
        EditText content = activity.findViewById(R.id.reply_content);
        // The reply field's grandparent is the box container, so its visibility shows whether the
        // box is open.
        assertEquals(View.VISIBLE, ((View) content.getParent().getParent()).getVisibility());

        // blank: refused before any request
        content.setText("   ");
        activity.findViewById(R.id.reply_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        content.setText("still happening on 9.0");
        activity.findViewById(R.id.reply_send).performClick();
        // Success clears the field, so the empty text is checked only after the success toast has
        // appeared.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
    }

    @Test
    public void aRefusedReplyShowsTheServersMessageAndKeepsTheText() throws Exception {
        // The answer file sits under a POST folder and the API path, and it is the only file in
        // the temporary root.
        File answer = new File(folder.getRoot(), "POST/api/v1/feedback/reply.json");
        answer.getParentFile().mkdirs();
        // A nonzero status_code with a msg makes the send fail, and the toast is expected to start
        // with that msg.
        Files.write(answer.toPath(), "{\"status_code\": 1, \"msg\": \"反馈已关闭\"}".getBytes(StandardCharsets.UTF_8));
        FeedbackReplyActivity activity = openWithBox(folder.getRoot());
        EditText content = activity.findViewById(R.id.reply_content);
        content.setText("one more thing");
        activity.findViewById(R.id.reply_send).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("反馈已关闭"));
        // A refused send leaves the typed text in place for another try.
        assertEquals("one more thing", content.getText().toString());
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 800 rounds of 25 ms, about 20 seconds, idling the main looper so responses reach the UI;
        // the final assert fails if the condition never held.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }
}
