package com.solvilix.biz.flutter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.solvilix.biz.R;

/**
 * Notifications the app posts for pushes, and what a tap on one opens.
 */
public class FlutterNotificationHelper {

    private static final String CHANNEL_ID = "push";

    private static Context sContext;

    private static Callback sCallback;

    public interface Callback {
        void onNotificationClick(Context context);
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The channel the notifications are posted on; Android O and later need it before the first
     * one.
     */
    public static void initChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT);
        manager.createNotificationChannel(channel);
    }

    public static void setNotificationCallback(Callback callback) {
        sCallback = callback;
    }
}
