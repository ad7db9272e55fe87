package md;

import android.content.Context;
import android.content.Intent;

/**
 * The message module's screens, looked up through the service registry.
 */
public interface MessageRouter {

    Intent createMessageCenterIntent(Context context, String userId);

    Intent createNotificationSettingIntent(Context context);
}
