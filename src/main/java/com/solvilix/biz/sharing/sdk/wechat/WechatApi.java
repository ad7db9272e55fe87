/*
 * Creates a WeChat SDK handle for one app id and registers the id at once, so isInstalled can be
 * asked as soon as the object exists.
 */
package com.solvilix.biz.sharing.sdk.wechat;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 以应用的微信 appId 注册的微信 SDK 接口
 */
public class WechatApi {

    private final IWXAPI api;

    public WechatApi(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }
}
