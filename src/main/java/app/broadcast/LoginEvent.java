/*
 * Passes a signed-in user between parts of the app as an in-process broadcast on one fixed action.
 * Senders serialize a UserV3 to JSON and post it. A receiver registered through register rebuilds
 * the user by passing the received intent to the constructor. sendUserDetail first narrows a
 * UserDetail to a UserV3 and then goes through sendUser, so both send paths put the same JSON
 * shape in the intent.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserV3;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LoginEvent {

    /**
     * Shared by register and both senders, so a receiver registered here sees broadcasts from
     * sendUser and sendUserDetail alike.
     */
    private static final String ACTION_EVENT = "com.solvilix.global.event.login";

    public static void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_EVENT);
        // The local broadcast manager is used for both registering and sending, so receivers only
        // get events sent through it.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void sendUser(Context context, UserV3 u) {
        Intent intent = new Intent(ACTION_EVENT);
        // Gson turns the user into a string so it fits in a string extra; the constructor reads it
        // back under the same "user" key.
        intent.putExtra("user", new Gson().toJson(u));
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendUserDetail(Context context, UserDetail userDetail) {
        // Only these seven fields are copied, so they are all of the UserDetail data that reaches
        // receivers.
        UserV3 userV3 = new UserV3();
        userV3.avatarUrl = userDetail.avatarUrl;
        userV3.id = userDetail.id;
        userV3.idInt = userDetail.idInt;
        userV3.nickname = userDetail.nickname;
        userV3.username = userDetail.username;
        userV3.isStaff = userDetail.isStaff;
        userV3.createdAt = userDetail.createdAt;
        sendUser(context, userV3);
    }

    public UserV3 user;

    public LoginEvent(Intent intent) {
        String u = intent.getStringExtra("user");
        // Without a "user" extra the field stays null, so receivers must check it before use.
        if (u != null) {
            this.user = new Gson().fromJson(u, UserV3.class);
        }
    }
}
