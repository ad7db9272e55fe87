/*
 * Checks that the UserAccountService registered by AccountModule keeps the session cookie from its
 * login answer and sends it with the next request. A JDK HttpServer on a free local port serves
 * the API. Its login path sets an auth_token cookie, both paths answer a success envelope, and
 * every exchange logs its method, path and Cookie header. setUp points SBClient.BASE_API_URL at
 * that port, so it must run before the service makes any call.
 */
package com.solvilix.biz.account.user;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solvilix.base.http.SBClient;
import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The account service that AccountModule registers signs in again with a saved account and then
 * fetches the user, as the splash screen does when the session has expired.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountModuleTest {

    private HttpServer server;
    /**
     * Handlers run on the server's threads while the test reads the list, so the list is a
     * thread-safe copy-on-write one.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private void answer(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        // A request without a Cookie header is logged as cookie=null, which the first assertion
        // relies on.
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        // The exact byte length, not the character count, is sent as the content length, so
        // multi-byte UTF-8 text arrives whole.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick any free port; the chosen one is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/account/login/", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "auth_token=session-7; Path=/");
            answer(exchange, "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":{\"id\":\"7\",\"username\":\"alice\"}}");
        });
        server.createContext("/api/v1/common/user/", exchange ->
                answer(exchange, "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":"
                        + "{\"id\":\"7\",\"username\":\"alice\",\"nickname\":\"Alice\",\"socials\":[{\"provider_name\":\"phone\"}]}}"));
        server.start();
        SBClient.BASE_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void registeredServiceSignsInAgainAndFetchesTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        new AccountModule(app).register(ServiceManager.getInstance());
        UserAccountService service = ServiceManager.getInstance().getService(UserAccountService.class);

        // toBlocking().single() waits for each call's one result, so the login and its cookie are
        // done before the user is fetched.
        service.login(app, "alice", "secret").toBlocking().single();
        UserDetail user = service.fetchUserDetail(app).toBlocking().single();

        assertEquals("PUT /api/v1/account/login/ cookie=null", requests.get(0));
        // The user request carries the cookie that the login answer set, and the login itself
        // carried none.
        assertEquals("GET /api/v1/common/user/ cookie=auth_token=session-7", requests.get(1));
        assertEquals("Alice", user.nickname);
        assertEquals("phone", user.socials.get(0).providerName);
    }
}
