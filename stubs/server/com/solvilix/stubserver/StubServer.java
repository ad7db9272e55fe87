/* Stand-in for the app's own backend, both of its hosts: the API (v1/v2 REST and the v3 services)
   and the web host. It listens on loopback and answers each request from its data folders (README,
   "The server's stand-in"), the first folder that holds an answer winning: <data>/<METHOD>/<path>.json
   is the body and an optional <path>.status the status; <path>?<query>.json answers that query only;
   a path segment written {name} matches any one segment; {server} in a body is this server's base
   URL. Where no folder holds an answer: 404 and {}. Each request is logged to stdout. */
package com.solvilix.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class StubServer {

    private final File[] data;
    private final HttpServer server;

    public StubServer(File... data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
    }

    /** Starts serving and returns the base URL, e.g. http://127.0.0.1:41234/ */
    public String start() {
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String path = uri.getRawPath();
        String query = uri.getRawQuery();
        byte[] request = exchange.getRequestBody().readAllBytes();

        String trimmed = path.replaceAll("^/+|/+$", "");
        String[] segments = trimmed.isEmpty() ? new String[] {""} : trimmed.split("/");
        File folder = null;
        File stem = null;
        for (int i = 0; i < data.length && stem == null; i++) {
            folder = data[i];
            stem = find(new File(folder, method), segments, 0, query);
        }

        int status = 404;
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        if (stem != null) {
            File json = new File(stem.getPath() + ".json");
            File code = new File(stem.getPath() + ".status");
            status = code.isFile() ? Integer.parseInt(read(code).trim()) : 200;
            if (json.isFile()) {
                body = Files.readAllBytes(json.toPath());
                String text = new String(body, StandardCharsets.UTF_8);
                if (text.contains("{server}")) {
                    body = text.replace("{server}", baseUrl()).getBytes(StandardCharsets.UTF_8);
                }
            }
        }

        System.out.println("server: " + method + " " + path + (query != null ? "?" + query : "")
                + (request.length > 0 ? " body: " + new String(request, StandardCharsets.UTF_8) : "")
                + " -> " + status + (stem != null ? " " + (data.length > 1 ? folder.getName() + ": " : "")
                        + folder.toPath().relativize(stem.toPath()) : " (no data)"));

        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        boolean noBody = status == 204 || status == 304;
        exchange.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The data file's name without .json/.status for these segments, exact names before {name} ones. */
    private static File find(File dir, String[] segments, int i, String query) {
        boolean last = i == segments.length - 1;
        for (String name : names(dir, segments[i], last)) {
            if (!last) {
                File found = find(new File(dir, name), segments, i + 1, query);
                if (found != null) {
                    return found;
                }
            } else if (query != null && held(new File(dir, name + "?" + query))) {
                return new File(dir, name + "?" + query);
            } else if (held(new File(dir, name))) {
                return new File(dir, name);
            }
        }
        return null;
    }

    private static Set<String> names(File dir, String segment, boolean last) {
        Set<String> names = new LinkedHashSet<>();
        names.add(segment);
        String[] entries = dir.list();
        if (entries != null) {
            List<String> patterns = new ArrayList<>();
            for (String entry : entries) {
                int close = entry.indexOf('}');
                if (entry.startsWith("{") && close > 0 && (last || new File(dir, entry).isDirectory())) {
                    patterns.add(entry.substring(0, close + 1));
                }
            }
            patterns.sort(null);
            names.addAll(patterns);
        }
        return names;
    }

    private static boolean held(File stem) {
        return new File(stem.getPath() + ".json").isFile() || new File(stem.getPath() + ".status").isFile();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
