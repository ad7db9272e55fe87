package com.solvilix.lib.jiguang.core;

import android.content.Context;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Receives what JPush delivers: a click on a push notification hands its extras to the command
 * screen, which opens where the push leads.
 */
public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        JCommandHandleActivity.startOpenMessage(context, message.notificationExtras);
    }
}
