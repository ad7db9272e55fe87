package com.solvilix.listen.learning.extensive.dictation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.listen.R;
import com.solvilix.listen.databinding.ItemDailyDictationInputBinding;
import com.solvilix.stubserver.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The daily dictation, opened as the home page's link opens it: the server's stand-in serves the
 * dictation, the screen shows its title and one box per word; the typed words go to the check.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyDictationActivityTest {

    private final StubServer server = new StubServer(new File("src/test/resources/dictation-data"));
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    public DailyDictationActivityTest() throws Exception {
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void typedWordsGoToTheCheck() throws Exception {
        // The server prints each request to stdout: keep a copy to read the check's body
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                stdout.write(b);
                log.write(b);
            }
        }, true));
        SBClient.BASE_API_V3_URL = server.start();
        Application app = RuntimeEnvironment.getApplication();
        DailyDictationActivity activity = Robolectric
                .buildActivity(DailyDictationActivity.class, DailyDictationActivity.Companion.newIntent(app, "d1"))
                .setup().get();
        ViewGroup flow = activity.findViewById(R.id.flow_layout);
        waitFor(() -> flow.getChildCount() > 0);

        assertEquals("每日听写: 咖啡时间", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(4, flow.getChildCount());

        String[] typed = {"Coffee", "keeps", "me", "awake"};
        for (int i = 0; i < typed.length; i++) {
            ItemDailyDictationInputBinding.bind(flow.getChildAt(i)).etInput.setText(typed[i]);
        }
        activity.findViewById(R.id.submit).performClick();
        waitFor(activity::isFinishing);

        String out = log.toString(StandardCharsets.UTF_8.name());
        assertTrue(out, out.contains("server: POST /crescent/user/dictations/d1/check body: "));
        assertTrue(out, out.contains("\"content\":\"Coffee keeps me awake\""));
        assertTrue(out, out.contains("\"words\":[\"Coffee\",\"keeps\",\"me\",\"awake\"]"));
        assertTrue(activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
