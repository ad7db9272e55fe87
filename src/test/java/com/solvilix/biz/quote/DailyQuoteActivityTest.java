package com.solvilix.biz.quote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.solvilix.base.http.SBClient;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.R;
import com.solvilix.biz.quote.sdk.QuoteService;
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

/**
 * The quote screen the splash's quote opens shows today's quote, or the default one when the
 * server has none.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyQuoteActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The quote shown once it is the expected one (the server answers on an io thread: up to 20 s). */
    private String shownQuote(String expected) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        QuoteService service = ServiceManager.getInstance().getService(QuoteService.class);
        DailyQuoteActivity activity = Robolectric.buildActivity(DailyQuoteActivity.class,
                service.getQuoteIntent(app)).setup().get();
        TextView quote = activity.findViewById(R.id.en);
        for (int i = 0; i < 1000 && !expected.contentEquals(quote.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return quote.getText().toString();
    }

    @Test
    public void showsTodaysQuoteOrTheDefault() throws Exception {
        StubServer server = new StubServer(folder.getRoot());
        SBClient.BASE_API_URL = server.start();
        try {
            // no quote on the server: the default one
            String fallback = "I can't change the direction of the wind, but I can adjust my sails to always reach my destination.";
            assertEquals(fallback, shownQuote(fallback));
            File answer = new File(folder.getRoot(), "GET/api/v2/quote/quotes/{today}.json");
            answer.getParentFile().mkdirs();
            Files.write(answer.toPath(), ("{\"status_code\": 0, \"msg\": \"SUCCESS\", \"data\": {\"id\": \"q1\","
                    + " \"content\": \"Little by little, one travels far.\", \"translation\": \"积少成多，行远自迩。\","
                    + " \"author\": \"J. R. R. Tolkien\", \"origin_img_urls\": []}}").getBytes(StandardCharsets.UTF_8));
            assertEquals("Little by little, one travels far.", shownQuote("Little by little, one travels far."));
        } finally {
            server.stop();
        }
    }
}
