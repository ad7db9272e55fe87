package com.solvilix.biz.checkin;

import android.content.Context;

import cache.CacheHelper;

/**
 * Keeps the check-in token handed over through the check-in service.
 */
public class CheckinManager {

    private static final String KEY_CHECKIN_TOKEN = "checkin_token";

    public static void saveToken(Context context, String token) {
        CacheHelper.putString(context, KEY_CHECKIN_TOKEN, token);
    }
}
