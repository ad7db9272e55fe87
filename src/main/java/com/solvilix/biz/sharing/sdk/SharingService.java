package com.solvilix.biz.sharing.sdk;

/**
 * Sharing to and signing in with WeChat, Weibo and QQ. The app sets each platform's keys at start.
 */
public interface SharingService {

    void setWeixinConfig(String appId);

    void setWeiboConfig(String appKey, String redirectUrl, String scope);

    void setSinaConfig(String appKey);

    void setQqConfig(String appId);
}
