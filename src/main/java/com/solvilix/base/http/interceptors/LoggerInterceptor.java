/*
 * OkHttp interceptor that logs a one-line summary of each response and, when the static debug flag
 * is on, also dumps request headers, text request bodies and the text response body,
 * pretty-printed as JSON. When the rest of the chain throws, no summary is written. Instead the
 * connection's protocol, socket state, route and HTTP/2 health are logged with the exception,
 * which is then rethrown unchanged. Reading a response body consumes it, so in debug mode the
 * response is rebuilt from the string that was read. All output goes to the Logger under one tag.
 */
package com.solvilix.base.http.interceptors;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import logging.Logger;

import com.google.renamedgson.stream.ChunkString;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.http2.Http2Connection;

import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    /**
     * Global flag shared by every instance and read on each call, so a change through
     * setDebugEnable affects calls that start afterwards.
     */
    public static boolean sDebugEnable;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            Response originResponse = chain.proceed(request);
            return log(originResponse);
        } catch (Throwable e) {
            // The failure is described with connection details before being rethrown, so callers
            // still receive the original exception.
            snapshotChain(chain, e);
            throw e;
        }
    }

    @SuppressLint("DefaultLocale")
    private Response log(Response response) {
        try {
            Request request = response.request();
            // The summary has the form code,method,path,traceparent, e.g. 200,GET,/v1/items,
            // followed by the value of the traceparent header.
            ChunkString logInfo = new ChunkString(256).append(response.code()).append(',')
                    .append(request.method()).append(',');
            HttpUrl httpUrl = request.url();
            String scheme = httpUrl.scheme();
            String urlShow = httpUrl.toString();
            int start = urlShow.indexOf('/', scheme.length() + "://".length());
            logInfo.append(urlShow, start,
                    delimiterOffset(urlShow, "?#", start, urlShow.length())).append(',');
            String traceparent = request.header("traceparent");
            logInfo.append(traceparent);
            logInfo(logInfo.burnAfterReading());

            // The response is replaced only in debug mode, where printResponse hands back a
            // rebuilt response whose body can still be read.
            if (sDebugEnable) {
                //打印具体的请求内容
                printRequest(request);

                //打印具体的响应内容
                return printResponse(response);
            }
        } catch (Throwable e) {
            // Logging errors are swallowed in normal runs so the response is still returned, but
            // in debug mode they surface as a RuntimeException.
            if (sDebugEnable) {
                throw new RuntimeException("log http failed", e);
            }
        }
        return response;
    }

    private void printRequest(Request designRequest) {
        Headers headers = designRequest.headers();
        // Headers go out at info level, while content types and bodies go out at debug level.
        if (headers != null && headers.size() > 0) {
            logInfo("headers : " + headers.toString());
        }

        RequestBody requestBody = designRequest.body();
        if (requestBody != null) {
            MediaType mediaType = requestBody.contentType();
            if (mediaType != null) {
                logDebug("contentType : " + mediaType.toString());
                // Only text-like bodies are read in full; any other type is skipped.
                if (isText(mediaType)) {
                    logDebug("content : " + formatJson(bodyToString(designRequest)));
                } else {
                    logDebug("content : maybe [file part] , too large too print , ignored!");
                }
            }
        }
    }

    private Response printResponse(Response originResponse) throws IOException {
        String message = originResponse.message();
        if (!TextUtils.isEmpty(message)) {
            logInfo("message: " + message);
        }
        // A copy that shares the original body; it is returned when the body is not read.
        Response designatedResponse = originResponse.newBuilder().build();
        ResponseBody responseBody = designatedResponse.body();
        if (responseBody != null) {
            MediaType mediaType = responseBody.contentType();
            if (mediaType != null) {
                logDebug("contentType : " + mediaType.toString());
                if (isText(mediaType)) {
                    // string() reads the whole body and closes it, so the text is wrapped in a new
                    // ResponseBody with the same media type and set on a rebuilt response for the
                    // code downstream.
                    String resp = responseBody.string();
                    logDebug("content : " + formatJson(resp));
                    responseBody = ResponseBody.create(mediaType, resp);
                    return originResponse.newBuilder().body(responseBody).build();
                } else {
                    logDebug("content : maybe [file part] , too large too print , ignored!");
                }
            }
        }
        return designatedResponse;
    }

    /**
     * A type counts as text when the main type is text or the subtype is json, xml, html or
     * webviewhtml; e.g. application/json is text, image/png is not.
     */
    private boolean isText(MediaType mediaType) {
        if (TextUtils.equals("text", mediaType.type())) {
            return true;
        }
        String subType = mediaType.subtype();
        if (TextUtils.equals("json", subType)
                || TextUtils.equals("xml", subType)
                || TextUtils.equals("html", subType) | TextUtils.equals("webviewhtml", subType))
            return true;
        return false;
    }

    private String bodyToString(final Request request) {
        try {
            // The body is written into an in-memory buffer and decoded as UTF-8; any failure
            // yields a placeholder message so that logging carries on.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (Throwable e) {
            return "something error when show requestBody.";
        }
    }

    /**
     * Builds one error line from whatever connection state is available, with placeholder text for
     * a missing route, address or socket. Everything is caught, so describing the connection never
     * replaces the original exception.
     */
    private void snapshotChain(Chain chain, Throwable throwable) {
        try {
            Request request = chain.request();
            String baseInfo = String.format("request: %s, method: %s",
                    request.url().host(),
                    request.method());

            Connection connection = chain.connection();
            // connection() is null in application interceptors or when no connection exists, so
            // only the host and method can be logged.
            if (connection == null) {
                logError(String.format("%s, connection is null, can not get more info", baseInfo), throwable);
                return;
            }
            Protocol protocol = connection.protocol();

            Route route = connection.route();
            String routeInfo = "has no route info";
            if (route != null) {
                InetSocketAddress socketAddress = route.socketAddress();
                InetAddress inetAddress = socketAddress.getAddress();
                String address = "no info";
                // getAddress is null for an unresolved address, so the IP is shown only once it
                // has been resolved.
                if (inetAddress != null) {
                    address = String.format("[ip: %s]", inetAddress.getHostAddress());
                }
                routeInfo = String.format("[host: %s, port: %s, address: %s]",
                        socketAddress.getHostName(),
                        socketAddress.getPort(),
                        address);
            }

            Socket socket = connection.socket();
            String socketInfo = "has no socket info";
            if (socket != null) {
                socketInfo = String.format("[socket closed: %s, bound %s, connected %s, I %s, O %s]",
                        socket.isClosed(),
                        socket.isBound(),
                        socket.isConnected(),
                        socket.isInputShutdown(),
                        socket.isOutputShutdown());
            }

            // Combined as host, method, protocol, socket flags, route and health, in that order,
            // in a single error entry.
            String healthInfo = getConnectionHealthInfo(connection);
            logError(String.format("%s, protocol: %s, %s, %s, %s",
                    baseInfo,
                    protocol, socketInfo, routeInfo, healthInfo), throwable);

        } catch (Throwable throwable1) {
            logError("snapshot error", throwable1);
        }
    }

    private String getConnectionHealthInfo(final Connection connection) {
        if (!(connection instanceof RealConnection)) {
            return "can not get health info";
        }

        RealConnection realConnection = (RealConnection) connection;
        // isHealthy(false) skips the more extensive socket checks.
        boolean isHealthy = realConnection.isHealthy(false);
        StringBuilder result = new StringBuilder();
        result.append("health: ").append(isHealthy);

        try {
            // read the HTTP/2 connection state through reflection, the fields are not public
            Field field = RealConnection.class.getDeclaredField("http2Connection");
            field.setAccessible(true);
            Object http2Connection = field.get(connection);
            // This field is null on HTTP/1 connections, in which case only the health flag is
            // reported.
            if (http2Connection != null) {
                field = Http2Connection.class.getDeclaredField("isShutdown");
                field.setAccessible(true);
                result.append(", shutdown: ").append(field.get(http2Connection));

                field = Http2Connection.class.getDeclaredField("degradedPongsReceived");
                field.setAccessible(true);
                result.append(", degradedPongsReceived: ").append(field.get(http2Connection));

                field = Http2Connection.class.getDeclaredField("degradedPingsSent");
                field.setAccessible(true);
                result.append(", degradedPingsSent: ").append(field.get(http2Connection));

                field = Http2Connection.class.getDeclaredField("degradedPongDeadlineNs");
                field.setAccessible(true);
                result.append(", degradedPongDeadlineNs: ").append(field.get(http2Connection));
                // The current nanoTime is appended so that the pong deadline can be compared with
                // the time of the failure.
                result.append(", current: ").append(System.nanoTime());
            }
        } catch (Throwable throwable) {
            // If a field is missing or cannot be read, the error is logged and whatever was
            // appended so far is returned.
            Logger.error("SBClient", throwable);
        }
        return result.toString();
    }

    /**
     * 查找第一个分隔符所在的偏移量。
     *
     * @param delimiters  分隔符集合, 这里指'?', '#'
     * @param startOffset 起始偏移量
     * @param limit       终止偏移量
     * @return 第一个分隔符的偏移量, 没有则返回 limit
     */
    private static int delimiterOffset(String input, String delimiters, int startOffset, int limit) {
        // Scans the range [startOffset, limit); e.g. for "/a?b#c" starting at 0 it returns 2, the
        // index of '?'.
        for (int i = startOffset; i < limit; i++) {
            if (delimiters.indexOf(input.charAt(i)) != -1) {
                return i;
            }
        }
        return limit;
    }

    private static void logInfo(String txt) {
        Logger.info("SBClient", txt);
    }

    private static void logDebug(String txt) {
        Logger.debug("SBClient", txt);
    }

    private static void logError(String msg, Throwable thr) {
        Logger.error("SBClient", msg, thr);
    }


    /**
     * 格式化json字符串以便于人体工学的检查
     */
    public static String formatJson(String json) {
        if (null == json || "".equals(json)) return "";
        StringBuilder sb = new StringBuilder();
        int indent = 0;
        boolean isInQuotationMarks = false;
        // cha holds the previous character, so an escaped quote \" does not flip the in-string
        // state.
        char cha = '\0', cur;
        for (int i = 0; i < json.length(); i++) {
            cur = json.charAt(i);
            switch (cur) {
                case '"':
                    if (cha != '\\') {
                        isInQuotationMarks = !isInQuotationMarks;
                    }
                    sb.append(cur);
                    break;
                case '[':
                case '{':
                    sb.append(cur);
                    // Brackets inside strings are copied unchanged; outside strings each opening
                    // bracket adds a newline and one more tab. Example: {"a":1,"b":[2]} becomes {,
                    // then tab "a":1, then tab "b":[, then two tabs 2, then tab ], then }, each on
                    // its own line.
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        addIndentBlank(sb, ++indent);
                    }
                    break;
                case ']':
                case '}':
                    // A closing bracket goes on its own line, one tab less indented than its
                    // contents.
                    if (!isInQuotationMarks) {
                        sb.append('\n');
                        addIndentBlank(sb, --indent);
                    }
                    sb.append(cur);
                    break;
                case ',':
                    sb.append(cur);
                    // Commas outside strings start a new line at the current indent, so each
                    // element sits on its own line.
                    if (cha != '\\' && !isInQuotationMarks) {
                        sb.append('\n');
                        addIndentBlank(sb, indent);
                    }
                    break;
                default:
                    // Any whitespace in the input, spaces included, is kept as it is and comes
                    // before the added indentation.
                    sb.append(cur);
            }
            cha = cur;
        }
        return sb.toString();
    }


    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * Sets the shared static flag, so it switches detailed logging for all instances at once.
     */
    public static void setDebugEnable(boolean debugEnable) {
        LoggerInterceptor.sDebugEnable = debugEnable;
    }
}
