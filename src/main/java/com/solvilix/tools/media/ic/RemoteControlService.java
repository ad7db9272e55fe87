/*
 * Starts in the foreground from Android O onward, using an empty notification on a silent channel
 * of minimal importance that is created only if it is missing. The notification is removed when
 * the service is destroyed. Binding is not supported, and onBind returns null. The notification id
 * is shared between starting the foreground state and cancelling the notification.
 */
package com.solvilix.tools.media.ic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcelable;

/**
 * Forwards media key events as a "com.solvilix.media.REMOTE_CONTROL" broadcast and, from Android O,
 * runs as a foreground service.
 */
public class RemoteControlService extends Service {
    private static final String CHANNEL_ID = "media_remote_control";
    private static final String CHANNEL_NAME = "示例播放器线控";
    private static final String CHANNEL_DESC = "用于播放器线控";
    private static final int NOTIFICATION_ID = 19950521;

    @Override
    public void onCreate() {
        super.onCreate();
        // Doing this in onCreate puts the service in the foreground before any start command is
        // handled.
        startForegroundNotification();
    }

    @Override
    public void onDestroy() {
        removeForegroundNotification();
        super.onDestroy();
    }

    private void removeForegroundNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true removes the notification along with the foreground state. The explicit
            // cancel below clears it by the same id.
            stopForeground(true);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(NOTIFICATION_ID);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system can receive a null intent, and then nothing is
        // broadcast.
        if (intent != null) {
            // If the extra is absent, key is null and the broadcast still goes out with a null
            // extra.
            Parcelable key = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            Intent i = new Intent("com.solvilix.media.REMOTE_CONTROL");
            i.putExtra(Intent.EXTRA_KEY_EVENT, key);
            sendBroadcast(i);
        }
        // The restart behaviour is whatever the base Service returns.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startForegroundNotification() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }

        // The channel is created only once, and later starts reuse the existing one.
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(CHANNEL_DESC);
            // A null sound makes the channel silent.
            channel.setSound(null, null);
            manager.createNotificationChannel(channel);
        }

        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .build();
        startForeground(NOTIFICATION_ID, notification);
    }
}
