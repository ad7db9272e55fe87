/* Stand-in for the app's one-tap login page on the carrier number service (JiGuang JVerification),
   a host service that can't be had here: it is never enabled, and a login started anyway fails at
   once as "not available", so callers fall back to the account login. Called members only. */
package com.solvilix.lib.jiguang;

import android.app.Activity;
import android.content.Context;

public class BayJLoginActivity {

    private static final int CODE_NOT_AVAILABLE = -1;

    public interface BayJLoginHandler {
        void onLoginSuccess(String token);

        void onLoginFailed(int errorCode, String errorMsg, String operator);

        void onWechatLogin();

        void onQqLogin();

        void onWeiboLogin();

        void onBayLogin();
    }

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void startLogin(Activity activity, BayJLoginHandler handler) {
        handler.onLoginFailed(CODE_NOT_AVAILABLE, "not available", null);
    }
}
