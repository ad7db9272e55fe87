package com.solvilix.biz.account;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvilix.base.http.SBClient;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A loopback server for the account tests: answers "METHOD /path" with the body set for it (status
 * 200, or the status given), records each request as "METHOD /path body", and points the app's API
 * base URL at itself.
 */
public class AccountServer {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final Map<String, Integer> statuses = new ConcurrentHashMap<>();
    private final HttpServer server;

    public AccountServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            try (InputStream body = exchange.getRequestBody()) {
                byte[] buf = new byte[4096];
                for (int n; (n = body.read(buf)) > 0; ) {
                    in.write(buf, 0, n);
                }
            }
            requests.add(key + " " + in.toString("UTF-8"));
            byte[] bytes = answers.getOrDefault(key, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(statuses.getOrDefault(key, answers.containsKey(key) ? 200 : 404), bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        SBClient.BASE_API_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A success answer ({"status_code":0, "data": data}) for "METHOD /path". */
    public void answer(String request, String data) {
        answers.put(request, "{\"status_code\":0,\"msg\":\"SUCCESS\",\"data\":" + data + "}");
    }

    /** A refusal: the server's status code 1 with its message. */
    public void refuse(String request, String msg) {
        answers.put(request, "{\"status_code\":1,\"msg\":\"" + msg + "\"}");
    }

    public void status(String request, int status, String body) {
        answers.put(request, body);
        statuses.put(request, status);
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the requests sent off the main thread have answered. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
