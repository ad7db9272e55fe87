/*
 * Base for screens that start a WeChat or Weibo sign-in and pass the result to the web-based
 * completion screen. onCreate prepares the Weibo SSO handler and the WeChat API, then registers
 * with the event bus. Weibo answers come through onActivityResult into the handler's AuthListener.
 * A WeChat code arrives as a WechatAuthEvent. Both paths end in onWeiboLoginSuccess or
 * onWechatCodeReceived, which subclasses may override and which by default start the activity
 * built by BaseThirdPartAuthLoginActivity's factories.
 */
package com.solvilix.biz.account.login;

import android.content.Intent;
import android.os.Bundle;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.WechatUtils;
import com.solvilix.biz.misc.event.WechatAuthEvent;
import com.solvilix.biz.sns.SnsUtils;
import com.solvilix.biz.sns.WeiboSsoHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class BaseThirdPartLoginActivity extends BizActivity {

    private WeiboSsoHandler weiboSsoHandler;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initWeiboAuth();
        this.initWechatApi();
        // Registration lasts until the unregister in onDestroy, and only in that window can
        // WechatAuthEvent reach this screen.
        EventBusUtils.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, goes to the Weibo handler.
        weiboSsoHandler.handleActivityResult(requestCode, resultCode, data);
    }

    protected void restartWeiboAuth() {
        weiboSsoHandler.authorize();
    }

    protected void sendWechatAuth() {
        SendAuth.Req req = new SendAuth.Req();
        req.transaction = SnsUtils.generateTransaction();
        // The scope asked of WeChat for this sign-in.
        req.scope = "snsapi_userinfo";
        // A new random state for each request; the wechat callback takes only an answer carrying it.
        req.state = SnsUtils.generateState();
        wxApi.sendReq(req);
    }

    protected boolean isWeiboAuthReady() {
        // False until onCreate has built the handler, or when the handler reports Weibo is
        // unavailable.
        return weiboSsoHandler != null && weiboSsoHandler.isAvailable();
    }

    private void initWechatApi() {
        // The same app id both creates the API object and registers the app.
        wxApi = WXAPIFactory.createWXAPI(this, WechatUtils.getAppId(this));
        wxApi.registerApp(WechatUtils.getAppId(this));
    }

    private void initWeiboAuth() {
        weiboSsoHandler = new WeiboSsoHandler(this, new WeiboSsoHandler.AuthListener() {
            @Override
            public void onComplete(Bundle values) {
                // The uid and token for the completion screen are parsed from the bundle the SDK
                // returns.
                Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
                onWeiboLoginSuccess(token);

            }

            @Override
            public void onCancel() {
                showToast("授权取消!");
            }

            @Override
            public void onError(WeiboException e) {
                showToast("授权失败: " + e.getMessage());
            }
        });
    }

    /**
     * 获取accessToken, uid以后的操作
     */
    protected void onWeiboLoginSuccess(Oauth2AccessToken token) {
        // Passes the token and uid to the Weibo form of the completion screen.
        startActivity(
                BaseThirdPartAuthLoginActivity.createWeiboIntent(this, token.getToken(), token.getUid()));
    }

    protected void onWechatCodeReceived(String code) {
        startActivity(BaseThirdPartAuthLoginActivity.createWechatIntent(this, code));
    }

    /**
     * Receives WechatAuthEvent posts while registered and hands on the code they carry.
     */
    public void onEventMainThread(WechatAuthEvent event) {
        onWechatCodeReceived(event.getCode());
    }
}
