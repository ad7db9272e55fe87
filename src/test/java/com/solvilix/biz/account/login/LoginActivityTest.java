/*
 * Signs in through LoginActivity against an in-process HTTP server with two contexts. The login
 * endpoint answers with loginAnswer and sets an auth_token cookie only when that answer has
 * status_code 0. The user endpoint records the Cookie header it receives and returns a fixed user.
 * Each test sets loginAnswer before a tap that reaches the server, and waitFor idles the main
 * looper until the background requests have been answered. requests keeps every call in arrival
 * order, so the tests can check what was sent and that the user fetch carried the session cookie.
 */
package com.solvilix.biz.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.AccountHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Sign-in through the login screen against a loopback server standing in for the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginActivityTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Read by the login handler on the server thread, so it must be set before any tap that
     * reaches the server; a tap refused locally never reads it.
     */
    private String loginAnswer;

    /**
     * Drains the request body into a UTF-8 string so form bodies can be compared as plain text.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Always sends status 200; success or refusal is told only by status_code inside the JSON.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the base
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/account/login/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " " + read(exchange.getRequestBody()));
            // The cookie is sent only with a success answer, so a refused sign-in leaves no
            // session behind.
            if (loginAnswer.contains("\"status_code\":0")) {
                exchange.getResponseHeaders().add("Set-Cookie", "auth_token=session-42; Path=/");
            }
            answer(exchange, loginAnswer);
        });
        server.createContext("/api/v1/common/user/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                    + " cookie=" + exchange.getRequestHeaders().getFirst("Cookie"));
            answer(exchange, "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":"
                    + "{\"user_id\":7,\"username\":\"alice\",\"nickname\":\"Alice\"}}");
        });
        server.start();
        // Must be set before the activity sends its first request.
        SBClient.BASE_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Runs the main looper until the requests sent off the main thread have answered. */
    private void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of 20 ms, about 20 seconds, each idling the main looper so callbacks
        // posted from the network thread can run; it stops as soon as done returns true.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Each call builds a fresh LoginActivity, so two sign-ins in one test share only the server
     * and requests.
     */
    private LoginActivity typeAndLogin(String username, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.username)).setText(username);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.login).performClick();
        return activity;
    }

    @Test
    public void signInSendsTheAccountAndKeepsTheSession() throws Exception {
        loginAnswer = "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":{}}";
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(AccountHelper.isLoggedIn(app));

        typeAndLogin("alice", "secret");
        waitFor(() -> AccountHelper.isLoggedIn(app));

        // The form body carries the username, the password and an empty token field.
        assertEquals("PUT /api/v1/account/login/ username=alice&password=secret&token=", requests.get(0));
        // the user is fetched with the session cookie the sign-in set
        assertEquals("GET /api/v1/common/user/ cookie=auth_token=session-42", requests.get(1));
        assertTrue(AccountHelper.isLoggedIn(app));
        // The numeric user_id 7 from the user endpoint is read back as the string "7".
        assertEquals("7", AccountHelper.getUserId(app));
    }

    @Test
    public void emptyFieldAndRefusedSignInShowTheirMessages() throws Exception {
        // An empty password is refused on the device with a toast, and no request is recorded.
        typeAndLogin("alice", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(requests.isEmpty());

        loginAnswer = "{\"status_code\":1,\"msg\":\"用户名或密码错误\"}";
        typeAndLogin("alice", "wrong");
        // The refusal is handled off the main thread, so the test waits until the latest dialog is
        // an AlertDialog before reading it.
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AlertDialog);

        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog shows the server's msg as its message.
        assertEquals("用户名或密码错误",
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only the refused login was sent, with no user fetch after it.
        assertEquals(1, requests.size());
        assertFalse(AccountHelper.isLoggedIn(RuntimeEnvironment.getApplication()));
    }
}
