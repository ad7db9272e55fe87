/*
 * Builds an android.resource address for the launcher icon, so image loaders can load it like a
 * URL.
 */
package com.solvilix.biz.common.utils;

import android.content.ContentResolver;
import android.content.Context;

import com.solvilix.R;

/**
 * 业务上的小工具
 */
public class BizUtils {

    /**
     * 分享时页面没有配图所用的默认图: 应用的图标 (以资源地址给出, 图片加载器可直接加载)
     */
    public static String getDefaultLogoUrl(Context context) {
        // The resource id is appended as its decimal number.
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.mipmap.ic_launcher;
    }
}
