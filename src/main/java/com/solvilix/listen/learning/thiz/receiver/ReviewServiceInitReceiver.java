/*
 * Passes the result of a broadcast about review service initialisation to one callback. It reads
 * the "init_result" flag, which is false when absent, and the "init_msg" text, which may be null;
 * with no callback set, the broadcast is dropped.
 */
package com.solvilix.listen.learning.thiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * desc: reviewService初始化监听
 */

public class ReviewServiceInitReceiver extends BroadcastReceiver {

    private InitCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            boolean initRes = intent.getBooleanExtra("init_result", false);
            String initMsg = intent.getStringExtra("init_msg");
            callback.onInitResult(initRes, initMsg);
        }
    }

    public interface InitCallback {
        void onInitResult(boolean result, String msg);
    }
}
