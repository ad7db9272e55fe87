package com.solvilix.bay.biz.sharing;

import com.solvilix.biz.sharing.sdk.SharingService;

/**
 * Keeps the platform keys the sharing and sign-in calls use.
 */
class SharingServiceImpl implements SharingService {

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
}
