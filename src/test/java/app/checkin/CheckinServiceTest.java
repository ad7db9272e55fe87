/*
 * Writes a canned JSON answer into a temporary folder laid out as method and path, and serves it
 * with StubServer. Through HttpDebugUtil it points the v3 base URL at that server, then fetches
 * the status via the CheckinService that ServiceManager returns.
 */
package app.checkin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.base.http.HttpDebugUtil;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.checkin.sdk.CheckinService;
import com.solvilix.stubserver.StubServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The check-in service the application registers asks the v3 server for today's check-in status,
 * as the home page's check-in view does, and hands the answer back.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fetchesTodaysCheckinStatus() throws Exception {
        // The file path is the HTTP method followed by the request path with .json appended, under
        // the folder given to StubServer as its root.
        File answer = new File(folder.getRoot(), "GET/uc/checkin/status.json");
        answer.getParentFile().mkdirs();
        Files.write(answer.toPath(), "{\"status\":\"HAVE_CHECKIN\"}".getBytes(StandardCharsets.UTF_8));
        StubServer server = new StubServer(folder.getRoot());
        Application app = RuntimeEnvironment.getApplication();
        // server.start() yields the base URL; it is applied through the debug settings, which are
        // switched on first.
        HttpDebugUtil.setDebugStatus(app, true);
        HttpDebugUtil.setApiV3BaseUrl(app, server.start());
        // Stopping in finally keeps a failed assertion from leaving the server running.
        try {
            CheckinService service = ServiceManager.getInstance().getService(CheckinService.class);
            CheckinStatus status = service.getCheckinStatus(app).toBlocking().single();
            // The served string HAVE_CHECKIN maps to the enum constant of the same name.
            assertEquals(CheckinStatus.HAVE_CHECKIN, status.status);
        } finally {
            server.stop();
        }
    }
}
