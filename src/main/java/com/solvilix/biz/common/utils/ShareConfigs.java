package com.solvilix.biz.common.utils;

import android.content.Context;

import com.solvilix.biz.R;

/**
 * The app's ids on the platforms it shares to.
 */
public class ShareConfigs {

    public static String getWeixinConfig(Context context) {
        return context.getString(R.string.wechat_app_id);
    }

    public static String getQqConfig(Context context) {
        return context.getString(R.string.qq_app_id);
    }
}
