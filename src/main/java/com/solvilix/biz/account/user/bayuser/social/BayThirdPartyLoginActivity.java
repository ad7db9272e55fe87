/*
 * Runs a third-party sign-in chosen by the type extra: 2 is Weibo, 3 is QQ and anything else is
 * WeChat. It checks that the matching app or auth is ready, then turns the returned token or code
 * into a login URL from BayThirdPartyLoginWebListener. The web screen opens with that listener and
 * this activity finishes. A missing app, an error or a cancel shows a toast and finishes instead.
 * WeChat and Weibo results arrive through the base-class hooks, and QQ results through qqListener.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.solvilix.biz.account.login.BaseThirdPartLoginActivity;
import com.solvilix.biz.common.utils.ShareConfigs;
import com.solvilix.biz.common.utils.WechatUtils;
import com.solvilix.biz.sharing.sdk.wechat.WechatApi;
import com.solvilix.biz.web.WebIntentBuilder;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 第三方登录 (1 微信, 2 微博, 3 QQ): 拿到授权后打开网站的 social-login/complete 页完成登录
 */
public class BayThirdPartyLoginActivity extends BaseThirdPartLoginActivity {

    private static final String EXTRA_TYPE = "type";

    public static Intent createIntent(Context context, int type) {
        Intent intent = new Intent(context, BayThirdPartyLoginActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to 1, and any value other than 2 or 3, such as 0 or 7, takes
        // the WeChat branch.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        if (type == 2) {
            if (isWeiboAuthReady()) {
                restartWeiboAuth();
            } else {
                quit("请先安装微博");
            }
        } else if (type == 3) {
            Tencent tencent = Tencent.createInstance(ShareConfigs.getQqConfig(this), getApplicationContext());
            if (tencent.isQQInstalled(this)) {
                // qqListener is a field initialised at construction, so it is ready here even
                // though it is declared below.
                tencent.login(this, "all", qqListener);
            } else {
                quit("请先安装QQ");
            }
        } else if (new WechatApi(this, WechatUtils.getAppId(this)).isInstalled()) {
            sendWechatAuth();
        } else {
            quit("请先安装微信");
        }
    }

    private final IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            openLoginPage(BayThirdPartyLoginWebListener.createQQUrl(BayThirdPartyLoginActivity.this,
                    ((JSONObject) response).optString("access_token")));
        }

        @Override
        public void onError(UiError error) {
            quit("授权失败: " + error.errorMessage);
        }

        @Override
        public void onCancel() {
            quit("授权取消!");
        }
    };

    @Override
    protected void onWechatCodeReceived(String code) {
        openLoginPage(BayThirdPartyLoginWebListener.createWechatUrl(this, code));
    }

    @Override
    protected void onWeiboLoginSuccess(Oauth2AccessToken token) {
        openLoginPage(BayThirdPartyLoginWebListener.createWeiboUrl(token.getToken()));
    }

    private void openLoginPage(String url) {
        startActivity(new WebIntentBuilder(this)
                .url(url)
                .listener(BayThirdPartyLoginWebListener.class)
                .build());
        // Finishing after launching the web screen leaves only that screen on top of the caller.
        finish();
    }

    private void quit(String msg) {
        showToast(msg);
        finish();
    }
}
