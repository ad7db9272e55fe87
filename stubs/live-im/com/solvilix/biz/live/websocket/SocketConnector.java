/*
 * Stand-in for the live chat room's websocket connection (the live service at
 * wss://live.service.example/ws can't be had here). connect() keeps the listener; the messages
 * that are handed to the stand-in (hand(json), a test's call) reach every connected room on the
 * main thread, as the socket's pushes would. Nothing is sent anywhere.
 */
package com.solvilix.biz.live.websocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.solvilix.biz.live.sdk.LiveMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketConnector {

    public interface Listener {

        void onMessages(List<LiveMessage> messages);

        void onError(String error);
    }

    private static final List<SocketConnector> CONNECTED = new CopyOnWriteArrayList<>();

    private final Listener listener;
    private String url;

    public SocketConnector(Context context, Listener listener) {
        this.listener = listener;
    }

    public void connect(StatusChecker checker, String url) {
        this.url = url;
        checker.watch(this);
        CONNECTED.add(this);
    }

    void close() {
        CONNECTED.remove(this);
    }

    public String getUrl() {
        return url;
    }

    /** The live service pushes these messages (a JSON list of messages, as the socket sends them). */
    public static void hand(String json) {
        final List<LiveMessage> messages = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create().fromJson(json, new TypeToken<List<LiveMessage>>() {
        }.getType());
        new Handler(Looper.getMainLooper()).post(() -> {
            for (SocketConnector connector : CONNECTED) {
                connector.listener.onMessages(messages);
            }
        });
    }
}
