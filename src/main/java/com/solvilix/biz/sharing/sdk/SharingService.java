package com.solvilix.biz.sharing.sdk;

import android.content.Context;

/**
 * Sharing to and signing in with WeChat, Weibo and QQ. The app sets each platform's keys at start.
 */
public interface SharingService {

    void setWeixinConfig(String appId);

    void setWeiboConfig(String appKey, String redirectUrl, String scope);

    void setSinaConfig(String appKey);

    void setQqConfig(String appId);

    /**
     * Whether a QZone share is offered: the QQ app is there (installed) and QQ's keys are set.
     */
    boolean checkQzone(Context context, boolean installed);

    /**
     * Whether a WeChat share is offered: the WeChat app is there (installed) and its app id is set.
     */
    boolean checkWechat(Context context, boolean installed);
}
