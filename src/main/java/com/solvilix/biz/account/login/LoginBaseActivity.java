/*
 * Shared base for account screens that start Weibo or WeChat binding, and for screens opened to
 * finish a third-party sign-in. onCreate reads the type extra and opens the matching auth activity
 * with the token extras. The inherited success hooks are forwarded to onWeiboAuthSuccess and
 * onWeixinAuthSuccess, which do nothing unless a subclass overrides them.
 */
package com.solvilix.biz.account.login;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.solvilix.biz.common.utils.WechatUtils;
import com.solvilix.biz.sharing.sdk.wechat.WechatApi;
import com.solvilix.biz.sns.AuthCompleteEvent;
import com.solvilix.biz.sns.WechatAuthActivity;
import com.solvilix.biz.sns.WeiboAuthActivity;

/**
 * 帐号页面的基类: 发起微博/微信授权 (绑定用), 拿到授权后交给子类; intent 带着授权 (type 0 微信,
 * 2 微博) 时在网页里完成授权, 完成后回调 onLoginSuccess
 */
public abstract class LoginBaseActivity extends BaseThirdPartLoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: a recreated activity has saved state, gets -1 and so does not
        // open the auth activity twice. Type 1 or a missing extra opens nothing.
        int type = savedInstanceState == null ? getIntent().getIntExtra("type", -1) : -1;
        if (type == 0) {
            startActivity(WechatAuthActivity.createIntent(this, getIntent().getStringExtra("weixin_access_token")));
        } else if (type == 2) {
            startActivity(WeiboAuthActivity.createIntent(this,
                    getIntent().getStringExtra("weibo_access_token"), getIntent().getStringExtra("uid")));
        }
    }

    protected void showWeiboBind() {
        if (isWeiboAuthReady()) {
            restartWeiboAuth();
        } else {
            showToast("请先安装微博");
        }
    }

    protected void showWechatBind() {
        // A new WechatApi is built with the app id on each call, here only to check that the app
        // is installed.
        if (new WechatApi(this, WechatUtils.getAppId(this)).isInstalled()) {
            sendWechatAuth();
        } else {
            showToast("请先安装微信");
        }
    }

    @Override
    protected void onWeiboLoginSuccess(Oauth2AccessToken token) {
        onWeiboAuthSuccess(token);
    }

    @Override
    protected void onWechatCodeReceived(String code) {
        onWeixinAuthSuccess(code);
    }

    protected void onWeiboAuthSuccess(Oauth2AccessToken token) {
    }

    protected void onWeixinAuthSuccess(String code) {
    }

    /**
     * @param source 完成授权的第三方: wechat 或 weibo
     */
    protected void onLoginSuccess(String source) {
    }

    public void onEventMainThread(AuthCompleteEvent event) {
        // Unlike onCreate, this reads the type even after recreation, so a finished auth still
        // reports; 0 maps to wechat, 2 to weibo, and any other type is ignored.
        int type = getIntent().getIntExtra("type", -1);
        if (type == 0 || type == 2) {
            onLoginSuccess(type == 0 ? "wechat" : "weibo");
        }
    }
}
