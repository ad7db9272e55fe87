/*
 * Reports the outcome of a purchase as an in-process broadcast on one fixed action. Each sender
 * puts a type and a status string into the intent. A receiver registered through register turns
 * the received intent back into fields through the constructor. The status is "success", "failed"
 * or "cancel", and only the failure path adds a reason.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PurchaseEvent {

    private static final String ACTION_EVENT = "com.solvilix.global.event.purchase";

    public static void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EVENT);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void sendSuccess(Context context, String type) {
        Intent intent = new Intent(ACTION_EVENT);
        intent.putExtra("type", type);
        // Status values are plain strings, so receivers must compare against the exact literals
        // written by the three senders.
        intent.putExtra("status", "success");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendFailed(Context context, String type, String reason) {
        Intent intent = new Intent(ACTION_EVENT);
        intent.putExtra("type", type);
        intent.putExtra("status", "failed");
        intent.putExtra("reason", reason);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendCancel(Context context, String type) {
        Intent intent = new Intent(ACTION_EVENT);
        intent.putExtra("type", type);
        intent.putExtra("status", "cancel");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public String type;
    public String status;
    /**
     * Stays null unless the event came from sendFailed, because the other senders set no reason
     * extra.
     */
    public String reason;

    /**
     * Any extra the sender did not set is read back as null.
     */
    public PurchaseEvent(Intent intent) {
        this.type = intent.getStringExtra("type");
        this.status = intent.getStringExtra("status");
        this.reason = intent.getStringExtra("reason");
    }
}
