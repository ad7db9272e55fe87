package com.solvilix.biz.sns;

import android.content.Context;

import com.solvilix.biz.R;

public class SnsConfigs {

    /**
     * The app key of Weibo sign-in.
     */
    public static String getAppKey(Context context) {
        return context.getString(R.string.weibo_app_key);
    }
}
