/*
 * Wraps JPush setup and alias handling in static calls. initWithChannels turns off wake, sets the
 * debug mode, initializes JPush with the given channel name, then creates notification channels;
 * init does the same with no channels. syncAlias sets the alias only when AliasSyncStore says the
 * id is not yet synced, and removeAlias deletes the alias and marks the id unsynced. setAuth
 * passes privacy consent through to JCollectionAuth.
 */
package app.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.heytap.msp.push.HeytapPushManager;
import com.solvilix.lib.jiguang.core.AliasSyncStore;

import java.util.List;

import logging.Logger;

public class PushHelper {

    private static void logInfo(String msg) {
        Logger.debug("JIGUANG-BAY-SERVICE", msg);
    }

    public static void removeAlias(Context context, String id) {
        // Uses the application context rather than the one passed in, as the other entry points
        // do.
        context = context.getApplicationContext();
        // unbind jpush alias
        JPushInterface.deleteAlias(context, 2);
        // The id is marked unsynced as soon as the delete is requested, so the next syncAlias for
        // it calls setAlias again.
        AliasSyncStore.setAliasSynced(context, id, false);

    }

    /**
     * 创建并注册push通道
     */
    private static void ensureChannel(Context context, String channelId, String channelName) {
        // An empty id or name skips the channel without any error.
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(channelName)) {
            return;
        }
        // NotificationChannel exists only from Android 8.0 (API 26), so older versions create
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        NotificationManager notificationManager =
                (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        // High importance; creating a channel whose id already exists does not make a second one.
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_HIGH);
        //设置改Channel时亮灯
        channel.enableLights(true);
        //设置改Channel时震动
        channel.enableVibration(true);
        notificationManager.createNotificationChannel(channel);

    }

    private static void createChannels(Context context, List<PushChannel> pushChannelList) {
        // A null or empty list, as passed by init, creates nothing.
        if (pushChannelList == null || pushChannelList.size() == 0) {
            return;
        }
        // Channels are created only where the Heytap push service reports support; elsewhere the
        // list is ignored.
        if (!HeytapPushManager.isSupportPush(context)) {
            return;
        }

        for (PushChannel pushChannel : pushChannelList) {
            ensureChannel(context, pushChannel.getChannelId(), pushChannel.getChannelName());
        }
    }

    public static void init(Context context, String channel, boolean isDebug) {
        initWithChannels(context, channel, isDebug, null);
    }

    public static void initWithChannels(Context context, String channel, boolean isDebug, List<PushChannel> channels) {
        context = context.getApplicationContext();

        // set SDK switch
        JCoreInterface.setWakeEnable(context, false);

        // set log level
        JPushInterface.setDebugMode(isDebug);
        JCoreInterface.setDebugMode(isDebug);

        // init JiGuang SDK
        JPushInterface.init(context);
        JPushInterface.setChannel(context, channel);

        // 创建推送通道
        createChannels(context, channels);
    }

    public static void syncAlias(Context context, String id) {
        context = context.getApplicationContext();
        // This method never marks the id synced itself, so it keeps calling setAlias on each call
        // until something records the sync in AliasSyncStore.
        boolean updatedAlias = AliasSyncStore.isAliasSynced(context, id);
        logInfo("is alia synced: " + updatedAlias);
        if (!updatedAlias) {
            JPushInterface.setAlias(context, 1, id);
        }
    }

    /**
     * 禁止收集个人信息，直到setAuth(true)才恢复收集功能。
     */
    public static void setAuth(Context context, boolean isAuth) {
        // set privacy auth
        // if false, prohibit collecting personal information until setAuth(true)
        JCollectionAuth.setAuth(context, isAuth);
    }

    /**
     * Holds a channel id and name; with no setters, the public fields are assigned directly.
     */
    public static class PushChannel {
        public String channelId;

        public String channelName;

        public String getChannelId() {
            return channelId;
        }


        public String getChannelName() {
            return channelName;
        }

    }
}
