package com.solvilix.biz.checkin.utils;

import android.content.Context;

import cache.CacheHelper;

/**
 * Keeps the last check-in page address, so the page can open before the network answers.
 */
public class CheckinUrlCache {

    private static final String KEY_CHECKIN_URL = "checkin_web_url";

    public static String getCachedUrl(Context context) {
        return CacheHelper.getString(context, KEY_CHECKIN_URL, null);
    }

    public static void cacheUrl(Context context, String url) {
        CacheHelper.putString(context, KEY_CHECKIN_URL, url);
    }
}
