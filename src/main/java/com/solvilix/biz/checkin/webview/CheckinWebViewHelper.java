/*
 * Keeps a static, synchronized list of receivers in registration order and passes diary updates
 * down it by hand. onDiaryUpdated serialises the result to JSON in an intent and calls the newest
 * receiver directly. Each receiver can pass the intent on to the one registered before it through
 * dispatchIntent. getMessage turns that JSON into a JavaScript call guarded against a missing
 * bridge, and parseUpdateResult reads the JSON back.
 */
package com.solvilix.biz.checkin.webview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;

import java.util.ArrayList;
import java.util.List;

import app.checkin.receiver.CheckinReceiverHandler;

/**
 * 打卡日记更新的分发: 更新先交给最后注册的页面, 页面处理完再交给在它之前注册的页面
 */
public class CheckinWebViewHelper implements CheckinReceiverHandler {

    private static final String ACTION_CHECKIN_LOG_UPDATED = "com.solvilix.biz.checkin.CHECKIN_LOG_UPDATED";
    private static final String EXTRA_UPDATE_RESULT = "checkin_log_update_result";

    private static final List<BroadcastReceiver> receivers = new ArrayList<>();

    /**
     * 日记保存成功后调用
     */
    public static void onDiaryUpdated(Context context, CheckinLogUpdateResult updateResult) {
        Intent intent = new Intent(ACTION_CHECKIN_LOG_UPDATED);
        intent.putExtra(EXTRA_UPDATE_RESULT, new Gson().toJson(updateResult));
        BroadcastReceiver receiver;
        synchronized (receivers) {
            if (receivers.isEmpty()) {
                return;
            }
            receiver = receivers.get(receivers.size() - 1);
        }
        // Called after leaving the lock, so the receiver runs without holding it; no system
        // broadcast is sent.
        receiver.onReceive(context, intent);
    }

    @Override
    public void registerReceiver(Context context, BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.add(receiver);
        }
    }

    @Override
    public String getMessage(Intent intent) {
        String json = intent.getStringExtra(EXTRA_UPDATE_RESULT);
        // The JSON object is inlined as the call's argument; with no extra it becomes the text
        // null.
        return String.format("window.nativeBridge && window.nativeBridge.onCheckinLogUpdated && "
                + "window.nativeBridge.onCheckinLogUpdated(%s)", json);
    }

    @Override
    public CheckinLogUpdateResult parseUpdateResult(Intent intent) {
        return new Gson().fromJson(intent.getStringExtra(EXTRA_UPDATE_RESULT), CheckinLogUpdateResult.class);
    }

    @Override
    public void dispatchIntent(Context context, Intent intent, BroadcastReceiver receiver) {
        BroadcastReceiver next = null;
        synchronized (receivers) {
            int index = receivers.indexOf(receiver);
            // Index 0 is the oldest receiver and ends the chain; a receiver that is not in the
            // list gives -1, which also stops it.
            if (index > 0) {
                next = receivers.get(index - 1);
            }
        }
        if (next != null) {
            next.onReceive(context, intent);
        }
    }

    @Override
    public void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }
}
