/*
 * The client comes from the factory of ShareClientProvider built with "key1". Its listener appends
 * one tag for each callback to heard. The test checks that the client is not available on the
 * Robolectric application context. It then sends a title, a text and two image URLs and expects
 * the complete callback alone.
 */
package share.xhs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import plugin.api.Client;

/**
 * The Xiaohongshu share client (nothing in this version registers its provider): with the
 * Xiaohongshu app not installed it shares nothing and reports the share as complete.
 */
@RunWith(RobolectricTestRunner.class)
public class XhsShareClientTest {

    @Test
    public void notInstalledSharesNothingAndCompletes() {
        Context context = RuntimeEnvironment.getApplication();
        Client client = new ShareClientProvider("key1").getFactory().create();
        final List<String> heard = new ArrayList<>();
        // Each callback adds its own tag, so the final list shows both which callbacks fired and
        // in what order.
        client.setListener(new Client.Callback2() {
            @Override public void onComplete() { heard.add("complete"); }
            @Override public void onError(String apiName, int errorCode, String errorMessage, @Nullable Throwable t) {
                heard.add("error " + errorMessage);
            }
            @Override public void onWarning(String warning) { heard.add("warning"); }
            @Override public void onMessage(String message) { heard.add("message"); }
        });

        assertFalse(client.isAvailable(context));
        client.send(context, "我的学习心得", "坚持听力 30 天", Arrays.asList("https://img.example/a.png", "https://img.example/b.png"));
        // Only "complete" is in the list, so no error, warning or message was reported for the
        // missing app.
        assertEquals(Arrays.asList("complete"), heard);
    }
}
