/*
 * Calls ListenService2.getListenUserProfile against a loopback JDK HttpServer that answers the
 * profile path with a 404 JSON body. The response goes through a subscriber that SBRespController
 * builds from an SBRespHandler, and each handler callback is recorded as a string.
 */
package com.solvilix.listen.common.api.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.resp.v3.RespException;
import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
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
 * The start's profile check (InitActivity): GET /listening/user/profile through ListenService2 and
 * SBRespController, against a loopback server standing in for the v3 host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListenService2Test {

    private HttpServer server;

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void missingProfileReachesOnFailureAs404() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the profile path has a context; a request to any other path would not get this JSON
        // body.
        server.createContext("/listening/user/profile", exchange -> {
            byte[] bytes = "{\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(404, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The v3 base URL is replaced with the loopback address and its chosen port, ending in a
        // slash so that relative paths join onto it.
        SBClient.BASE_API_V3_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Context context = RuntimeEnvironment.getApplication();

        final List<String> calls = new ArrayList<>();
        ListenService2.getInstance(context)
                .getListenUserProfile()
                .subscribe(SBRespController.create(context, new SBRespHandler<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        calls.add("success " + data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A RespException is recorded by its HTTP code alone, so the assertion
                        // does not depend on its message; any other throwable is recorded whole.
                        calls.add(e instanceof RespException
                                ? "failure " + ((RespException) e).getHttpCode() : "failure " + e);
                    }
                }));

        // One failure with code 404, and no success call before or after it.
        assertEquals("[failure 404]", calls.toString());
    }
}
