/*
 * Keeps the login channel in two places: a static in-memory value set by setLoginChannel, and a
 * cached int under a fixed key that getLoginChannel reads, defaulting to 0.
 */
package account.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RestrictTo;

import cache.CacheHelper;
import restart.AppRestarter;

// 登录渠道
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class LoginChannel {

    private static int loginChannel = 0;

    public static int getLoginChannel(Context context) {
        return CacheHelper.getInt(context, "account.login.channel", 0);
    }

    public static void setLoginChannel(int channel) {
        loginChannel = channel;
    }

    public static void saveLoginChannel(Context context, int channel) {
        CacheHelper.putInt(context, "account.login.channel", channel);
    }

    /**
     * Clears the session first, then persists the in-memory channel rather than the cached one,
     * then exits and restarts the app.
     */
    public static void logout(Activity activity) {
        LogoutHelper.logout(activity);
        saveLoginChannel(activity, loginChannel);
        AppRestarter.exitApp(activity);
        AppRestarter.restart(activity);
    }
}
