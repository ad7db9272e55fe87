/*
 * Shows a dialog asking whether to turn on cellular assist, broadcasts the user's choice locally
 * under ACTION as a user_action extra, then finishes. A local CLOSE_TIP_ACTION broadcast finishes
 * it without an answer. The receiver for it is registered in onCreate and removed in onDestroy.
 */
package com.solvilix.tools.media.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * 网络较慢时的提示: 用户的选择经本地广播交给 {@link app.media3.NetworkTipManager}
 */
public class NetworkTipActivity extends Activity {

    private static final String ACTION = "com.solvilix.tools.media.network.TIP_ACTION";
    private static final String CLOSE_TIP_ACTION = "com.solvilix.tools.media.network.CLOSE_TIP_ACTION";

    /**
     * Allows one answer per activity: a button press also dismisses the dialog, and the dismiss
     * listener would otherwise send a second answer, closed.
     */
    private boolean answered = false;

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, new IntentFilter(CLOSE_TIP_ACTION));
        // Each button maps to a fixed action string: enable, no_more or dismissed; any other
        // dismissal sends closed.
        new AlertDialog.Builder(this)
                .setTitle("网络较慢")
                .setMessage("当前网络较慢, 是否开启蜂窝网络辅助播放? 开启后可能消耗流量")
                .setPositiveButton("开启", (dialog, which) -> answer("enable"))
                .setNeutralButton("不再提醒", (dialog, which) -> answer("no_more"))
                .setNegativeButton("取消", (dialog, which) -> answer("dismissed"))
                .setOnDismissListener(dialog -> answer("closed"))
                .show();
    }

    private void answer(String userAction) {
        if (answered) {
            return;
        }
        answered = true;
        Intent intent = new Intent(ACTION);
        intent.putExtra("user_action", userAction);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
