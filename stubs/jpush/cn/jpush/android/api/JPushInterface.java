/* Stand-in for the JPush (Jiguang) push SDK's JPushInterface: the members this app calls; there is
   no push service, calls are only logged; the constants name the broadcast of a clicked push. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    /** The broadcast of a click on a push notification, and its extras (JSON). */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        Log.i(TAG, "init: no push service here");
    }

    public static void setChannel(Context context, String channel) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i(TAG, "setAlias " + sequence + ": " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        Log.i(TAG, "deleteAlias " + sequence);
    }
}
