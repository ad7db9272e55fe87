/*
 * Runs the registered quote service against a stub server that reads canned files from a temporary
 * folder. The server answers today's quote request and the picture download. The test subscribes
 * to loadDailyQuote and polls until a quote or an error arrives. Delivery is expected on the main
 * looper, which runs only when the test idles it, so each poll step sleeps and then idles.
 */
package com.solvilix.biz.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.quote.bgservice.DailyQuoteData;
import com.solvilix.biz.quote.sdk.QuoteService;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The quote service the application registers loads today's quote from the server, downloads its
 * picture and delivers the quote on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteModuleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private void write(String path, String body) throws Exception {
        File file = new File(folder.getRoot(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The static base URL must point at the stub before the service makes its request.
     */
    @Test
    public void loadsTodaysQuoteFromTheServer() throws Exception {
        StubServer server = new StubServer(folder.getRoot());
        String base = server.start();
        SBClient.BASE_API_URL = base;
        Application app = RuntimeEnvironment.getApplication();
        QuoteService service = ServiceManager.getInstance().getService(QuoteService.class);
        // The same key builds the expected request, the picture name and the expected quote date.
        String today = service.getDayKey(0);
        // The picture URL points back at the stub server, so the download is served from the
        // folder too.
        write("GET/api/v2/quote/quotes/{today}.json", "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":{"
                + "\"id\":\"q1\",\"content\":\"Every day is a second chance.\",\"translation\":\"每一天都是第二次机会。\","
                + "\"author\":\"佚名\",\"origin_img_urls\":[\"" + base + "quote/img/" + today + ".jpg\"]}}");
        write("GET/quote/img/{name}.json", "picture");
        try {
            // Thread-safe lists, because the callbacks can run on a thread other than the polling
            // one.
            List<DailyQuoteData> delivered = new CopyOnWriteArrayList<>();
            List<Throwable> errors = new CopyOnWriteArrayList<>();
            service.loadDailyQuote(app, today).subscribe(delivered::add, errors::add);
            // At most 400 rounds of 50 ms, about 20 seconds. The loop stops at the first delivered
            // quote or error.
            for (int i = 0; i < 400 && delivered.isEmpty() && errors.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Errors are checked first so that a failure message shows the throwable itself.
            assertTrue("errors: " + errors, errors.isEmpty());
            assertEquals(1, delivered.size());
            DailyQuoteData quote = delivered.get(0);
            assertEquals("Every day is a second chance.", quote.getContent());
            assertEquals("每一天都是第二次机会。", quote.getTranslation());
            assertEquals(today, quote.getDate());
            assertNotNull(quote.getAbsImagePath());
            // The saved picture holds exactly the served body, which shows the download was
            // written to the file the quote points at.
            assertEquals("picture", new String(Files.readAllBytes(new File(quote.getAbsImagePath()).toPath()),
                    StandardCharsets.UTF_8));
            assertTrue(quote.isValid());
        } finally {
            server.stop();
        }
    }
}
