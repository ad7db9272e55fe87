/*
 * Declares how checkin log update broadcasts are handled: a receiver is registered and
 * unregistered, a message string and a parsed CheckinLogUpdateResult are pulled from an intent,
 * and that intent is dispatched with its context and receiver.
 */
package app.checkin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.checkin.sdk.v3.CheckinLogUpdateResult;

public interface CheckinReceiverHandler {

    //注册receiver
    void registerReceiver(Context context, BroadcastReceiver receiver);

    //解析更新结果的消息
    String getMessage(Intent intent);

    //解析更新结果
    CheckinLogUpdateResult parseUpdateResult(Intent intent);

    //收到更新结果后的处理
    void dispatchIntent(Context context, Intent intent, BroadcastReceiver receiver);

    //取消注册receiver
    void unregisterReceiver(Context context, BroadcastReceiver receiver);
}
