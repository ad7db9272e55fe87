/*
 * Returns the WeChat app id, which ShareConfigs reads from string resources on each call.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;

/**
 * 微信开放平台的配置
 */
public class WechatUtils {

    public static String getAppId(Context context) {
        return ShareConfigs.getWeixinConfig(context);
    }
}
