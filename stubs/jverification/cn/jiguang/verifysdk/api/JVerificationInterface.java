/* Stand-in for JiGuang JVerification's entry (the carrier number service behind one-tap login), a
   host service that can't be had here: the carrier's number check is never available, so a login
   started anyway fails at once and no login page shows. Called members only. */
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    /** The SDK's answer when the number can't be fetched (here: always). */
    private static final int CODE_NOT_AVAILABLE = 6001;

    private JVerificationInterface() {
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portraitConfig, JVerifyUIConfig landscapeConfig) {
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        listener.onResult(CODE_NOT_AVAILABLE, "not available", null);
    }

    public static void dismissLoginAuthActivity() {
    }
}
