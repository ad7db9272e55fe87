/*
 * Shows an app-update notification with a custom layout that reports download progress, failure
 * and completion, and lets the user tap it to install the downloaded APK. The constructor creates
 * the channel, builds one notification around a RemoteViews, and registers a package-only receiver
 * for the tap and dismiss broadcasts. The download callbacks rewrite the status text on that same
 * RemoteViews and re-post the notification under one fixed id. A dismiss sets cancelled, which
 * stops progress updates; a tap after completion cleans up, installs the file and informs the
 * listener.
 */
package update.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

import updater.ApkInstaller;
import updater.UpdateCleaner;
import updater.UpdateConfig;

import com.solvilix.listen.R;

/**
 * 升级提醒
 */
public class UpdateNotification {

    private final Context context;

    private final NotificationManager notificationManager;

    private RemoteViews remoteViews;

    private Notification notification;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private BroadcastReceiver receiver;

    private IntentFilter intentFilter;

    private UpdateListener listener;

    private File apkFile;

    private boolean cancelled;

    private boolean receiverRegistered;

    /**
     * 升级提醒监听
     */
    public interface UpdateListener {

        /**
         * 检测到安装动作，比如点击了通知
         */
        void onInstallRequested();

    }

    public UpdateNotification(Context context) {
        // The application context outlives any activity, which matters because the receiver stays
        // registered on it across the download.
        this.context = context.getApplicationContext();
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        init();
    }

    private void buildNotification() {
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.lib_app_updater_notification_app_update);
        remoteViews.setTextViewText(R.id.tv_app_name, UpdateConfig.getInstance().getAppName());
        remoteViews.setImageViewResource(R.id.iv_app_icon, UpdateConfig.getInstance().getIconResId());

        Intent intentClick = new Intent("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click");
        intentClick.setPackage(context.getPackageName());
        // The analytics hook is given the same arguments as the PendingIntent call that follows
        // it.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intentClick, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for this
        // action.
        PendingIntent pendingClick = PendingIntent.getBroadcast(context, 0, intentClick, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingClick, context, 0, intentClick, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Intent intentCancel = new Intent("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.delete");
        intentCancel.setPackage(context.getPackageName());
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intentCancel, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingCancel = PendingIntent.getBroadcast(context, 0, intentCancel, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingCancel, context, 0, intentCancel, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.root, pendingClick);
        // The channel id must match the one registered in createChannel for the notification to
        // show on Android 8.0 and later.
        notification = new NotificationCompat.Builder(context, "channel_words_update")
                .setSmallIcon(UpdateConfig.getInstance().getIconResId())
                .setContent(remoteViews)
                .setDeleteIntent(pendingCancel)
                .setPriority(0)
                .build();
    }

    private void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "channel_words_update",
                    "更新",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * The channel is created before anything can be posted, and the receiver is created before it
     * is registered.
     */
    private void init() {
        createChannel();
        buildNotification();
        createReceiver();
        registerReceiver();
    }

    private void createReceiver() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if ("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click".equals(intent.getAction())) {
                    // 点击安装
                    if (apkFile != null) {
                        // Unregistering first means later taps are no longer received.
                        unregisterReceiver();
                        UpdateCleaner.clean();
                        cancelNotification();
                        ApkInstaller.install(UpdateNotification.this.context, apkFile);
                        if (listener != null) {
                            listener.onInstallRequested();
                        }
                    }
                } else if ("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.delete".equals(intent.getAction())) {
                    // 通知被清除
                    cancelled = true;
                    unregisterReceiver();
                }
            }
        };
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.click");
        intentFilter.addAction("com.solvilix.words.update.view.notification.WordsUpdateNotification.action.delete");
    }

    private void registerReceiver() {
        // The flag keeps registration to one at a time, since registerReceiver is called from both
        // init and onDownloadComplete.
        if (receiverRegistered) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13, a receiver registered at runtime must state whether it is exported;
            // this one is not, and its intents are sent only to this package.
            context.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, intentFilter);
        }
        receiverRegistered = true;
    }

    private void unregisterReceiver() {
        if (!receiverRegistered) return;
        context.unregisterReceiver(receiver);
        receiverRegistered = false;
    }

    /**
     * 延迟发送通知
     */
    private void scheduleNotify() {
        handler.postDelayed(this::showNotification, 500);
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public void cancelNotification() {
        // Uses the same fixed id as showNotification, so it removes whatever that method last
        // posted.
        notificationManager.cancel(-6888);
    }

    public void onDownloadProgress(int progress) {
        remoteViews.setTextViewText(R.id.tv_status, "更新包下载中: " + progress + "%");
        remoteViews.setProgressBar(R.id.progress_bar, 100, progress, false);
        // Progress values go straight to a 0..100 bar, so 42 shows as 42% filled.
        if (!cancelled) {
            showNotification();
        }
    }

    public void onDownloadFailed() {
        remoteViews.setTextViewText(R.id.tv_status, "更新包下载失败");
        // After a failure, taps and dismissals are no longer received, though the failure text is
        // still shown.
        unregisterReceiver();
        scheduleNotify();
    }

    public void onDownloadComplete(File apkFile) {
        this.apkFile = apkFile;
        remoteViews.setTextViewText(R.id.tv_status, "更新包下载完成，点击安装");
        // Registers again in case a dismissal or failure unregistered the receiver, so a tap on
        // the completed notification can install.
        registerReceiver();
        scheduleNotify();
    }

    public void showNotification() {
        NotificationManager nm = notificationManager;
        Notification n = notification;
        // Re-posting the same id updates the existing notification instead of adding a new one.
        nm.notify(-6888, n);
        PushAutoTrackHelper.onNotify(nm, -6888, n);
    }

}
