package com.solvilix.bay.biz.sharing;

import android.app.Activity;
import android.content.Context;

import com.solvilix.biz.sharing.sdk.SharingService;

import java.util.List;

import share.ShareService;
import sharepanel.ImageShareView;
import sharing.ShareCallback;

/**
 * Keeps the platform keys the sharing and sign-in calls use, and makes the screens' share panels
 * and sharers with them.
 */
class SharingServiceImpl implements SharingService, ShareService {

    private String weixinAppId;

    private String weiboAppKey;

    private String weiboRedirectUrl;

    private String weiboScope;

    private String sinaAppKey;

    private String qqAppId;

    @Override
    public void setWeixinConfig(String appId) {
        weixinAppId = appId;
    }

    @Override
    public void setWeiboConfig(String appKey, String redirectUrl, String scope) {
        weiboAppKey = appKey;
        weiboRedirectUrl = redirectUrl;
        weiboScope = scope;
    }

    @Override
    public void setSinaConfig(String appKey) {
        sinaAppKey = appKey;
    }

    @Override
    public void setQqConfig(String appId) {
        qqAppId = appId;
    }

    @Override
    public ImageShareView createImageShare(Context context, List<Integer> channels, ImageShareView.Listener shareCallback,
                                           boolean wechatAvailable, boolean qzoneAvailable, boolean weiboAvailable) {
        return new ImageShareView(context, channels, shareCallback, wechatAvailable, qzoneAvailable, weiboAvailable);
    }

    @Override
    public ShareCallback getWebShare(Activity activity, String shareJson) {
        return new ShareCallback(activity, weixinAppId, qqAppId, weiboAppKey);
    }
}
