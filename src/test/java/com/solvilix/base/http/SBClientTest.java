/*
 * Starts a JDK HttpServer on a free loopback port with four canned JSON endpoints and points
 * SBClient's base URL at it. Requests go through a Retrofit interface made by SBClient's client.
 * Each handler records the Cookie and User-Agent headers it last received, so the tests can check
 * what SBClient adds. Responses are routed through SBRespHandler to its success, failure or
 * authentication-failure callbacks.
 */
package com.solvilix.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.base.http.exception.HttpRespException;
import com.solvilix.base.http.exception.RespException;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Requests through SBClient against a loopback server standing in for the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SBClientTest {

    /**
     * Paths are relative, so they resolve against whatever base URL the client is built with.
     */
    interface TestApi {
        @GET("api/v1/ok")
        Observable<JsonElement> ok();

        @GET("api/v1/bad")
        Observable<JsonElement> bad();

        @GET("api/v1/unauthorized")
        Observable<JsonElement> unauthorized();

        @GET("api/v1/broken")
        Observable<JsonElement> broken();
    }

    private HttpServer server;
    /**
     * Written on the server's handler threads and read on the test thread, hence the concurrent
     * map.
     */
    private final Map<String, String> received = new ConcurrentHashMap<>();
    private Context context;

    /**
     * Each handler overwrites the recorded headers, so only the latest request's values remain;
     * String.valueOf turns an absent header into "null".
     */
    private void respond(String path, final int code, final String body) {
        server.createContext(path, exchange -> {
            received.put("Cookie", String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            received.put("User-Agent", String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            // The exact body length is sent so the client reads a fixed-length response.
            exchange.sendResponseHeaders(code, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port; the real one is read back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        respond("/api/v1/ok", 200, "{\"id\":1}");
        respond("/api/v1/bad", 400, "{\"msg\":\"参数错误\"}");
        respond("/api/v1/unauthorized", 401, "{\"msg\":\"未登录\"}");
        respond("/api/v1/broken", 500, "{\"msg\":\"服务器错误\"}");
        server.start();
        // What SplashActivity.initDebugUrls does with the debug settings.
        SBClient.BASE_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private TestApi api() {
        // Built anew per call, from whatever base URL and settings are current.
        return SBClient.getInstance(context).getClient().create(TestApi.class);
    }

    @Test
    public void requestCarriesCookieAndUserAgent_errorBodyBecomesRespException() {
        SolvilixUserAgentBuilder.setFrontEndVersion("3.0");
        CookieSyncManager.saveAuthToken(context, "token-123");

        // Blocks until the first item arrives, so the headers are recorded by the next line.
        JsonElement data = api().ok().toBlocking().first();

        assertEquals(1, data.getAsJsonObject().get("id").getAsInt());
        // The saved auth token comes back as the auth_token cookie.
        assertEquals("auth_token=token-123", received.get("Cookie"));
        assertEquals(SolvilixUserAgentBuilder.ua(context), received.get("User-Agent"));
        // The front-end version set above appears in the User-Agent as " frontend/3.0 ".
        assertTrue(received.get("User-Agent").contains(" frontend/3.0 "));

        final List<RespException> failures = new ArrayList<>();
        api().bad().subscribe(new SBRespHandler<JsonElement>() {
            @Override
            public void onFailure(RespException err) {
                failures.add(err);
            }
        });

        // Checked right after subscribe, so the request must already have reached onFailure by
        // then.
        assertEquals(1, failures.size());
        // The cast shows an HTTP error body arrives as an HttpRespException carrying the status
        // and the body's msg.
        HttpRespException err = (HttpRespException) failures.get(0);
        assertEquals(400, err.getHttpCode());
        assertEquals("参数错误", err.getMessage());
    }

    /** Records which callback of SBRespHandler a response reaches. */
    private static class Recorder extends SBRespHandler<JsonElement> {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onSuccess(JsonElement data) {
            calls.add("success " + data);
        }

        @Override
        public void onFailure(RespException err) {
            // The failure entry carries the HTTP code and the server's msg.
            calls.add("failure " + ((HttpRespException) err).getHttpCode() + " " + err.getMessage());
        }

        @Override
        public void onAuthenticationFailure() {
            calls.add("auth failure");
        }
    }

    @Test
    public void respHandlerRoutesSuccessAuthFailureAndFailure() {
        Recorder success = new Recorder();
        api().ok().subscribe(success);
        assertEquals("[success {\"id\":1}]", success.calls.toString());

        Recorder unauthorized = new Recorder();
        api().unauthorized().subscribe(unauthorized);
        // 401 goes to onAuthenticationFailure and nowhere else.
        assertEquals("[auth failure]", unauthorized.calls.toString());

        Recorder broken = new Recorder();
        api().broken().subscribe(broken);
        assertEquals("[failure 500 服务器错误]", broken.calls.toString());
        // 500 reaches onFailure only, not the authentication path.
        assertFalse(broken.calls.contains("auth failure"));
    }

    @Test
    public void debugApiBaseUrlIsUsedBeforeTheSplashCopiesIt() {
        // Keeps the loopback URL that setUp stored.
        String url = SBClient.BASE_API_URL;
        // A URL other than the stub's, so a success can only come from the debug setting.
        SBClient.BASE_API_URL = "https://rest.wordapp.example/";
        HttpDebugUtil.setDebugStatus(context, true);
        // With debug on, the stored debug URL is used in place of BASE_API_URL.
        HttpDebugUtil.setApiBaseUrl(context, url);

        assertEquals(1, api().ok().toBlocking().first().getAsJsonObject().get("id").getAsInt());
    }
}
