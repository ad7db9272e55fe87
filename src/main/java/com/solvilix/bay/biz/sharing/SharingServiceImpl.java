/*
 * Holds the ids and keys stored by the config setters, together with the registered WeChat
 * callback, Weibo and QQ apis and provider. The share objects are built from these stored values
 * each time they are asked for. checkQzone and checkWechat return false until the matching setter
 * has stored an id. Each panel, api wrapper and sharer is a new object made on its call, so a
 * later config change applies to the next one made.
 */
package com.solvilix.bay.biz.sharing;

import android.app.Activity;
import android.content.Context;

import com.solvilix.biz.sharing.sdk.SharingService;
import com.solvilix.biz.sharing.sdk.qq.QqApi;
import com.solvilix.biz.sharing.sdk.wechat.WechatApi;
import com.solvilix.biz.sharing.sdk.wechat.WechatCallback;
import com.solvilix.biz.sharing.sdk.weibo.WeiboApi;

import java.util.List;

import app.result.ActivityHandler;
import app.result.DefaultHandlerProvider;
import plugin.api.Provider;
import share.ShareRequest;
import share.ShareService;
import sharekit.ShareHelper;
import sharepanel.ImageShareView;
import sharepanel.MultiImageShareView;
import sharing.ShareCallback;

/**
 * Keeps the platform keys the sharing and sign-in calls use, and makes the screens' share panels
 * and sharers with them.
 */
class SharingServiceImpl implements SharingService, ShareService {

    /**
     * Set by setWeixinConfig; read by checkWechat, getWechatApi and getWebShare.
     */
    private String weixinAppId;

    /**
     * Set by setWeiboConfig together with the redirect URL and scope; passed to the ShareCallback
     * of getWebShare.
     */
    private String weiboAppKey;

    private String weiboRedirectUrl;

    private String weiboScope;

    private String sinaAppKey;

    /**
     * Set by setQqConfig; read by checkQzone, getWebShare and getQqShare.
     */
    private String qqAppId;

    private WechatCallback wechatCallback;

    private WeiboApi weiboApi;

    private QqApi qqApi;

    private Provider provider;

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
    public boolean checkQzone(Context context, boolean installed) {
        // installed comes from the caller; the result is true only when that holds and a QQ id has
        // been stored.
        return installed && qqAppId != null;
    }

    @Override
    public boolean checkWechat(Context context, boolean installed) {
        // Same rule as checkQzone, with the WeChat id in place of the QQ id.
        return installed && weixinAppId != null;
    }

    @Override
    public void registerWechatCallback(WechatCallback callback) {
        wechatCallback = callback;
    }

    @Override
    public void registerWeiboApi(WeiboApi api) {
        weiboApi = api;
    }

    @Override
    public void registerQqApi(QqApi api) {
        qqApi = api;
    }

    @Override
    public boolean isWechatInstalled(Context context) {
        // Builds a new WechatApi with the current WeChat id just to ask it whether WeChat is
        // installed.
        return getWechatApi(context).isInstalled();
    }

    @Override
    public ImageShareView createImageShare(Context context, List<Integer> channels, ImageShareView.Listener shareCallback,
                                           boolean enableImageShare, boolean enableLinkShare, boolean enableSysShare) {
        // A new panel per call; channels, listener and the three flags are passed to it unchanged.
        return new ImageShareView(context, channels, shareCallback, enableImageShare, enableLinkShare, enableSysShare);
    }

    @Override
    public MultiImageShareView createMultiImageShare(
            Context context, List<Integer> channels, MultiImageShareView.Listener shareCallback,
            boolean enableImageShare, boolean enableLinkShare, boolean enableSysShare) {
        return new MultiImageShareView(context, channels, shareCallback, enableImageShare, enableLinkShare, enableSysShare);
    }

    @Override
    public WechatApi getWechatApi(Context context) {
        // Built with the id stored at call time, so a later setWeixinConfig affects only the apis
        // made after it.
        return new WechatApi(context, weixinAppId);
    }

    @Override
    public void registerCallback(Provider provider) {
        this.provider = provider;
    }

    @Override
    public ShareCallback getWebShare(Activity activity, String shareJson) {
        // The callback is given the WeChat id, QQ id and Weibo key stored at call time.
        return new ShareCallback(activity, weixinAppId, qqAppId, weiboAppKey);
    }

    @Override
    public ShareHelper getQqShare(Activity activity) {
        // Built with the QQ id stored at call time.
        return new ShareHelper(activity, qqAppId);
    }

    /**
     * 没有登记海报分享的实现, 用 DefaultHandlerProvider 的空处理器
     */
    @Override
    public ActivityHandler getPosterShare(Activity activity) {
        return new DefaultHandlerProvider().getFactory().create(activity);
    }

    @Override
    public ShareRequest createShareRequest() {
        return new ShareRequest(this);
    }
}
