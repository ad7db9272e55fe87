package com.solvilix.biz.sharing.sdk.manager;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.biz.sharing.sdk.qq.QqAuthenticator;
import com.solvilix.biz.sharing.sdk.wechat.WechatAuthenticator;
import com.solvilix.biz.sharing.sdk.weibo.ShareAuthenticator;

/**
 * 一个页面的第三方授权: 微信、微博、QQ 各一个, 以应用登记的各平台 key 建成. 页面把 activity 结果
 * 交给 onActivityResult (微博、QQ 的授权经它返回), 关闭时 release.
 */
public class ShareManager {

    private final WechatAuthenticator wechat;
    private final ShareAuthenticator weibo;
    private final QqAuthenticator qq;

    public ShareManager(Activity activity, String wechatAppId, String qqAppId) {
        wechat = new WechatAuthenticator(activity, wechatAppId);
        weibo = new ShareAuthenticator(activity);
        qq = new QqAuthenticator(activity, qqAppId);
    }

    public WechatAuthenticator getWechat() {
        return wechat;
    }

    public ShareAuthenticator getWeibo() {
        return weibo;
    }

    public QqAuthenticator getQq() {
        return qq;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        weibo.onActivityResult(requestCode, resultCode, data);
        qq.onActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        wechat.release();
    }
}
