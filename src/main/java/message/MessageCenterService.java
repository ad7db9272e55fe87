package message;

import android.content.Context;
import android.content.Intent;

/**
 * 消息中心, looked up through the service registry.
 */
public interface MessageCenterService {

    Intent createIntent(Context context, String source);
}
