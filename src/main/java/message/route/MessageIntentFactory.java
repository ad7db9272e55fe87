/*
 * Builds Android intents for the message centre and for notification settings, so one object can
 * serve both the MessageRouter and MessageCenterService interfaces. createMessageCenterIntent and
 * createIntent both hand their string to the same MessageCenterActivity factory, so a user id and
 * a source take one path. The settings intent needs only the context.
 */
package message.route;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.message.center.MessageCenterActivity;
import com.solvilix.biz.notification.NotificationSettingActivity;

import md.MessageRouter;
import message.MessageCenterService;

class MessageIntentFactory implements MessageRouter, MessageCenterService {

    @Override
    public Intent createMessageCenterIntent(Context context, String userId){
        return MessageCenterActivity.createIntent(context, userId);
    }

    @Override
    public Intent createIntent(Context context, String source) {
        return MessageCenterActivity.createIntent(context, source);
    }

    @Override
    public Intent createNotificationSettingIntent(Context context){
        return NotificationSettingActivity.createIntent(context);
    }
}
