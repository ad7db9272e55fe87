/*
 * Controls the chat input bar's send button, voice button and sending indicator, and forwards taps
 * to a Callback. bind must run first, because every other method uses the views it looks up. It
 * leaves voice hidden and the sending state off. showSending and hideSending switch the indicator
 * and the send button's enabled state together.
 */
package com.solvilix.biz.live;

import android.app.Activity;
import android.view.View;

/**
 * 聊天室的输入栏: 发送键发文字, 允许发语音时显示录音键; 发送中显示进度
 */
public class VoiceInput {

    public interface Callback {

        void onSend();

        void onRecord();
    }

    private final Callback callback;
    private View sendButton;
    private View voiceButton;
    private View sending;

    public VoiceInput(Callback callback) {
        this.callback = callback;
    }

    public void bind(Activity activity) {
        sendButton = activity.findViewById(R.id.input_box_send);
        voiceButton = activity.findViewById(R.id.input_box_voice);
        sending = activity.findViewById(R.id.input_box_sending);
        sendButton.setOnClickListener(v -> callback.onSend());
        voiceButton.setOnClickListener(v -> callback.onRecord());
        disableVoice();
        hideSending();
    }

    public void enableVoice() {
        voiceButton.setVisibility(View.VISIBLE);
    }

    public void disableVoice() {
        voiceButton.setVisibility(View.GONE);
    }

    public void showSending() {
        sending.setVisibility(View.VISIBLE);
        // While sending, the send button is disabled, so further taps cannot call onSend again
        // until hideSending.
        sendButton.setEnabled(false);
    }

    public void hideSending() {
        sending.setVisibility(View.GONE);
        sendButton.setEnabled(true);
    }
}
