/*
 * Broadcast receiver whose only action on each broadcast is handing the receiver, context and
 * intent to the analytics push auto-track helper.
 */
package com.solvilix.listen.learning.intensive.thiz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ReviewServiceInitReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    }
}
