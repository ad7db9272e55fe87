/*
 * Opens links. handleLink and open both pass the url to UrlRouter: handleLink returns the router's
 * result and open ignores it. openLink bypasses UrlRouter and sends an ACTION_VIEW intent to
 * whatever activity the system picks.
 */
package com.solvilix.biz.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.lib.runtime.ui.Renderable;

/**
 * 打开链接: 交给能处理它的页面 (应用自己的 scheme 或浏览器)
 */
public class ExternalLinkUtils {

    /**
     * 应用内能打开的链接交给 UrlRouter; 返回是否已打开
     */
    public static boolean handleLink(Renderable renderable, String url) {
        return UrlRouter.openUrl(renderable, url);
    }

    /**
     * 应用内的路由先处理, 都不接时在应用的网页里打开
     */
    public static void open(BizActivity activity, String url) {
        UrlRouter.openUrl(activity, url);
    }

    public static void openLink(Activity activity, String url) {
        // A null or empty url starts nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
