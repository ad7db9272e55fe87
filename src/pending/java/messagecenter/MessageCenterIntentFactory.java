/*
 * Builds intents that open message center pages in a Flutter-hosting activity, choosing the page
 * by route name. The main page carries the caller's source under message_center_from, and the
 * settings page passes null parameters.
 */
package messagecenter;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.flutter.BayFlutterActivity;

import java.util.HashMap;
import java.util.Map;

import messagecenterapi.MessageCenterLauncher;

public class MessageCenterIntentFactory implements MessageCenterLauncher {
    @Override
    public Intent createMessageCenterIntent(Context context, String from) {
        Map<String, String> params = new HashMap<>();
        params.put("message_center_from", from);
        return BayFlutterActivity.createIntent(context, "messageCenter", params);
    }

    @Override
    public Intent createMessageCenterSettingsIntent(Context context) {
        return BayFlutterActivity.createIntent(context, "messageCenterSettings", null);
    }

}
