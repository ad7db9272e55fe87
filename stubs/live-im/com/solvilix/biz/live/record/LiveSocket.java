/*
 * Stand-in for the live room's voice channel (recording from the microphone and streaming it to
 * the live service, which can't be had here): start and stop record nothing, so no voice
 * message comes back to the listener.
 */
package com.solvilix.biz.live.record;

import android.content.Context;

import com.solvilix.biz.live.adapter.model.ChatMessage;

public class LiveSocket {

    public interface MessageListener {

        void onMessage(String requestId, ChatMessage message);
    }

    private MessageListener listener;

    public LiveSocket(Context context, String roomId) {
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    public void start() {
    }

    public void stop() {
    }
}
