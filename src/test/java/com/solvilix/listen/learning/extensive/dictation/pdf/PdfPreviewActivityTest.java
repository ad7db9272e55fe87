/*
 * Drives the PDF preview screen under Robolectric against a local file server rooted in a
 * temporary folder. setUp writes a small PDF body as the only fixture and builds the server, and
 * each test then calls server.start() and appends a request path to the base it returns. The first
 * test expects the served bytes to end up in the cache file. The second asks for a path with no
 * fixture and expects a failure toast and a loading view that is no longer shown.
 */
package com.solvilix.listen.learning.extensive.dictation.pdf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.base.android.AppContextHolder;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.stubserver.StubServer;
import com.tencent.smtt.utils.Md5Utils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A lesson handout link: the preview screen shows the handout's title and downloads the PDF from
 * the server's stand-in into the app's PDF folder. (Rendering the pages needs the platform's PDF
 * engine, which Robolectric does not have.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfPreviewActivityTest {

    /**
     * A fresh root for each test, so the fixture and the server's files never carry over from one
     * test to the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StubServer server;
    /**
     * Header and end marker only; the test compares these bytes with the downloaded file and never
     * renders them.
     */
    private final byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    @Before
    public void setUp() throws Exception {
        // The download test expects GET files/lesson1.pdf to be answered from this file, whose
        // path joins the method, the request path and a .json suffix.
        File file = new File(folder.getRoot(), "GET/files/lesson1.pdf.json");
        // Files.write does not create missing parent directories, so without this it would throw.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), pdf);
        server = new StubServer(folder.getRoot());
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // setUp builds a new server for every test, so each one is stopped after its test.
        server.stop();
    }

    @Test
    public void downloadsTheHandoutItIsGiven() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = server.start() + "files/lesson1.pdf";

        PdfPreviewActivity activity = Robolectric.buildActivity(PdfPreviewActivity.class,
                PdfPreviewActivity.Companion.createIntent(app, url, "第一课讲义")).setup().get();
        assertEquals("第一课讲义", activity.getTitle().toString());

        // The download runs on an io thread; the file lands under the URL's MD5 in the PDF folder.
        File cached = new File(StorageUtils.getDirPath(8), Md5Utils.getMD5(url) + ".pdf");
        // Up to 400 rounds of 50 ms, about 20 s, idling the main looper so posted callbacks run;
        // if the file never appears, readAllBytes below throws and the test fails.
        for (int i = 0; i < 400 && !cached.exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertArrayEquals(pdf, Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void aHandoutThatFailsToDownloadStopsLoading() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No fixture exists for this path, so the download cannot succeed.
        String url = server.start() + "files/missing.pdf";

        PdfPreviewActivity activity = Robolectric.buildActivity(PdfPreviewActivity.class,
                PdfPreviewActivity.Companion.createIntent(app, url, "第二课讲义")).setup().get();
        // Same 20 s bound, ending as soon as the latest toast carries the failure text.
        for (int i = 0; i < 400 && !"文件下载失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("文件下载失败", ShadowToast.getTextOfLatestToast());
        // isShown is false when the view or any of its ancestors is not visible.
        assertFalse(activity.findViewById(com.solvilix.listen.R.id.ll_loading).isShown());
    }
}
