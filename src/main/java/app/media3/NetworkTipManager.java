/*
 * Shows the network tip activity at most once per ten minutes and handles the user's choice, which
 * comes back as a local broadcast. Construction loads the per-user switches from OptSwitch and
 * registers the receiver. showTip checks canShowTip, records the show time and starts
 * NetworkTipActivity. The receiver turns "dismissed" or "closed", "no_more" and "enable" into
 * listener callbacks, persisting the last two choices in OptSwitch first. hideTip sends a close
 * broadcast and unregisters. Registration happens only in the constructor, so after hideTip this
 * instance receives no further user actions.
 */
package app.media3;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.tools.media.network.NetworkTipActivity;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NetworkTipManager {

    private static final String TAG = "NetworkTipManager";
    /**
     * ACTION brings user replies into this manager, and CLOSE_TIP_ACTION is sent out to close the
     * tip. Both travel through LocalBroadcastManager, so they stay inside the app process.
     */
    private static final String ACTION = "com.solvilix.tools.media.network.TIP_ACTION";
    private static final String CLOSE_TIP_ACTION = "com.solvilix.tools.media.network.CLOSE_TIP_ACTION";

    public interface Listener {
        void onDismissed();

        void onNoMoreRemind();

        void onEnable();
    }

    private final Context appContext;
    private final Listener listener;

    /**
     * Keeps registration and unregistration from running twice in a row.
     */
    private boolean registered = false;

    public NetworkTipManager(@NonNull Context context, @Nullable Listener listener) {
        this.appContext = context.getApplicationContext();
        this.listener = listener;

        OptSwitch.loadState(appContext);
        registerReceiver();
    }

    private void registerReceiver() {
        if (!registered) {
            final IntentFilter filter = new IntentFilter(ACTION);
            LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, filter);

            registered = true;
        }
    }

    private void unregisterReceiver() {
        if (registered) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(receiver);

            registered = false;
        }
    }

    /**
     * Sends the close request first, then stops listening for replies.
     */
    public void hideTip() {
        sendCloseBroadcast();
        unregisterReceiver();
    }

    public void sendCloseBroadcast() {
        Log.d(TAG, "Sending request to hide network tip activity");
        Intent closeIntent = new Intent(CLOSE_TIP_ACTION);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(closeIntent);
    }

    /**
     * Cooldown example: if the tip was last shown at 1,000,000 ms and now is 1,500,000 ms, the gap
     * of 500,000 is below 600,000, so the result is false. A tip that was never shown reads as 0,
     * so that first check passes.
     */
    public boolean canShowTip() {
        final long MIN_TIP_INTERVAL = 10 * 60 * 1000; // 10 分钟

        final long last = OptSwitch.getLastTipShownTime(appContext);
        final long now = System.currentTimeMillis();

        if (now - last < MIN_TIP_INTERVAL) {
            Log.d(TAG, "[Debug] Not showing tip because it is within the cooldown period.");
            return false;
        }
        if (OptSwitch.isNoMoreRemind()) {
            Log.d(TAG, "[Debug] Not showing tip because 'No More Remind' is enabled.");
            return false;
        }
        if (OptSwitch.isCellularAssistEnabled()) {
            Log.d(TAG, "[Debug] Not showing tip because 'Cellular Assist' is already enabled.");
            return false;
        }
        Log.d(TAG, "[Debug] All conditions passed. It is OK to show the network tip.");
        return true;
    }

    public void showTip() {
        Log.d(TAG, "[Debug] showNetworkTip() called.");
        // The timestamp is written only after every check passes, so a blocked attempt does not
        // extend the cooldown.
        if (!canShowTip()) return;

        OptSwitch.setLastTipShownTime(appContext, System.currentTimeMillis());

        // 发送 Intent 启动 NetworkTipActivity
        Log.d(TAG, "Showing network tip activity");
        Intent tipIntent = new Intent(appContext, NetworkTipActivity.class);
        // appContext comes from getApplicationContext, so the flag is normally added. An activity
        // started from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(appContext instanceof Activity)) {
            // 如果 appContext 不是 Activity 的实例，则添加 FLAG_ACTIVITY_NEW_TASK 标志
            tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appContext.startActivity(tipIntent);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the analytics tracking helper before it is handled here.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String userAction = intent.getStringExtra("user_action");
            // Broadcasts without a user_action extra are ignored. Unrecognised values match no
            // case and have no effect.
            if (userAction == null) {
                return;
            }
            Log.d(TAG, "Received user action from tip: " + userAction);

            switch (userAction) {
                case "dismissed":
                case "closed":
                    if (listener != null) {
                        listener.onDismissed();
                    }
                    break;
                case "no_more":
                    // The choice is persisted before the listener runs, so the listener already
                    // sees the updated OptSwitch state.
                    OptSwitch.setNoMoreRemind(appContext, true);
                    if (listener != null) {
                        listener.onNoMoreRemind();
                    }
                    break;
                case "enable":
                    OptSwitch.setCellularAssistEnabled(appContext, true);
                    if (listener != null) {
                        listener.onEnable();
                    }
                    break;
            }
        }
    };
}
