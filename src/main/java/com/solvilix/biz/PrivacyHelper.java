package com.solvilix.biz;

import android.content.Context;

/**
 * Whether the user has accepted the privacy terms; analytics start only after that.
 */
public class PrivacyHelper {

    private static final String PREF_NAME = "privacy";

    private static final String KEY_AGREED = "key_privacy_agreed";

    public static boolean isAgreed(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }
}
