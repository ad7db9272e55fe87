/*
 * Runs ExtensiveService.getCourseLearnStatus against a JDK HttpServer on loopback that answers
 * every path with a 404 JSON body. The test records the paths requested and every callback the
 * subscriber gets.
 */
package com.solvilix.listen.common.api.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.solvilix.base.http.SBClient;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The course screen's learn status (ExtensiveCourseActivity zips it with four other requests):
 * a 404 from GET crescent/user/courses/{id}/current_lesson comes through ExtensiveService as one
 * empty (null) status, not as an error, so the page can still load.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtensiveServiceTest {

    private HttpServer server;

    @After
    public void tearDown() {
        // Stops the server with no delay, so each test's port is released at once.
        server.stop(0);
    }

    @Test
    public void missingLearnStatusIsAnEmptyStatus() throws Exception {
        // Each request path is recorded, which shows how many requests were made and which URL was
        // built from the course id.
        final List<String> paths = new ArrayList<>();
        // Port 0 lets the system choose a free port, which is then read back from getAddress for
        // the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so a wrongly built URL is still answered with a 404
        // and recorded rather than refused.
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestURI().getPath());
            byte[] bytes = "{\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The static v3 base URL is pointed at the loopback server before the service is used.
        SBClient.BASE_API_V3_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Context context = RuntimeEnvironment.getApplication();

        final List<String> calls = new ArrayList<>();
        // The assertions read both lists right after subscribe, so they hold only if the request
        // and its callbacks finish before subscribe returns.
        ExtensiveService.getInstance(context)
                .getCourseLearnStatus("c1")
                .subscribe(status -> calls.add("next " + status),
                        e -> calls.add("error " + e),
                        () -> calls.add("completed"));

        assertEquals("[/crescent/user/courses/c1/current_lesson]", paths.toString());
        // Exactly one onNext with null, then completed; an "error" entry would mean the 404 was
        // passed on as a failure.
        assertEquals("[next null, completed]", calls.toString());
    }
}
