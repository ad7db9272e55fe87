/*
 * Posts a text and its link to Weibo through the Weibo sharer that the share service provides for
 * "sns_weibo". It shows a toast when the Weibo app is missing or the share fails; success and
 * cancel are silent.
 */
package com.solvilix.biz.sns;

import android.app.Activity;
import android.widget.Toast;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer;

import share.ShareService;

/**
 * A text with its link posted to Weibo through the sharing module's Weibo sharer; without the
 * Weibo app the user is told so.
 */
public class WeiboSharing {

    public static void share(final Activity activity, String text, String url) {
        WeiboSharer sharer = ServiceRegistry.getInstance().getService(ShareService.class)
                .getWebShare(activity, "sns_weibo").getWeiboSharer();
        // This check comes before any listener is set, so without the app nothing is sent.
        if (!sharer.isAvailable()) {
            Toast.makeText(activity, "请安装微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // This listener hears the result only once the activity's onNewIntent reaches
        // WeiboSharer.onNewIntent.
        sharer.setShareListener(new WeiboSharer.Listener() {
            @Override
            public void onShareSucceeded(WeiboShareData data) {
            }

            @Override
            public void onShareFailed(WeiboShareData data) {
                Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareCanceled(WeiboShareData data) {
            }
        });
        sharer.share(WeiboShareData.create("invite_friend", text, url, null));
    }
}
