package com.solvilix.biz.common.utils;

import android.content.Context;

import com.solvilix.biz.R;

public class WeiboConfigHelper {

    /**
     * The app key of the Weibo (Sina) share SDK.
     */
    public static String getConfig(Context context) {
        return context.getString(R.string.weibo_app_key);
    }
}
