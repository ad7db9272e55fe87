package com.solvilix.biz.sns;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;

import share.ShareService;

/**
 * A link shared to a WeChat chat or to the moments through the sharing module's WeChat sharer
 * (its app id as the Application configured it); a failure (WeChat not installed) is told to the
 * user.
 */
public class WechatSharing {

    private static final WechatSharing INSTANCE = new WechatSharing();

    public static WechatSharing getInstance() {
        return INSTANCE;
    }

    public static boolean isInstalled(Context context) {
        return sharer(context).isAvailable();
    }

    private static WechatSharer sharer(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        return ServiceRegistry.getInstance().getService(ShareService.class)
                .getWebShare(activity, "sns_wechat").getWechatSharer();
    }

    /** timeline: the moments, else a chat. */
    public void share(final Activity activity, String title, String description, String url, boolean timeline) {
        WechatSharer sharer = sharer(activity);
        sharer.setShareListener(new WechatSharer.Listener() {
            @Override
            public void onShareFailed(WechatShareData data, boolean timeline, int errorCode, String errorMessage) {
                Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onShareSucceeded(WechatShareData data, boolean timeline) {
            }

            @Override
            public void onShareCanceled(WechatShareData data, boolean timeline) {
            }
        });
        sharer.share(WechatShareData.createLinkShare(title, description, url, null, !timeline));
    }
}
