/*
 * Carries a third-party app name and auth code in its intent and turns them into the website's
 * social-login completion URL. It opens that URL in the in-app web screen and finishes at once, so
 * it never shows a screen of its own. createIntent is the way in, and onCreate reads back the same
 * two extras.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * 把第三方登录拿到的授权码绑定到当前账号: 打开网站的 social-login/complete 页完成绑定
 */
public class BayThirdPartyBindAccountActivity extends BizActivity {

    private static final String EXTRA_APP_NAME = "app_name";
    private static final String EXTRA_TOKEN = "token";

    /**
     * @param appName 第三方应用名, 如 "wechat_app_LISTEN", "WEIBO_OAUTH", "qq_listen"
     * @param token   第三方登录拿到的授权码
     */
    public static Intent createIntent(Context context, String appName, String token) {
        Intent intent = new Intent(context, BayThirdPartyBindAccountActivity.class);
        intent.putExtra(EXTRA_APP_NAME, appName);
        intent.putExtra(EXTRA_TOKEN, token);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appName = getIntent().getStringExtra(EXTRA_APP_NAME);
        String token = getIntent().getStringExtra(EXTRA_TOKEN);
        // The path is appended as already encoded, while each query value is encoded. delay and
        // next are fixed values, and type is derived from the app name.
        String url = Uri.parse(SBClient.BASE_WEB_URL).buildUpon()
                .appendEncodedPath("web/account/social-login/complete")
                .appendQueryParameter("delay", "2000")
                .appendQueryParameter("next", "solvilix.native.app://webview/quit")
                .appendQueryParameter("app_name", appName)
                .appendQueryParameter("oauth_code", token)
                .appendQueryParameter("type", typeOf(appName))
                .build()
                .toString();
        startActivity(new WebIntentBuilder(this)
                .url(url)
                .listener(DefaultWebViewListener.class)
                .build());
        // Finishing right after starting the web screen keeps this activity off the back stack.
        finish();
    }

    /**
     * 应用名对应的第三方类型: wechat_app_* 为 wechat, WEIBO_* 为 weibo, qq_* 为 qq
     */
    private static String typeOf(String appName) {
        // The prefixes are case-sensitive. wechat_app_LISTEN gives wechat and WEIBO_OAUTH gives
        // weibo, while qq_listen, null and weibo_x all fall through to qq.
        if (appName != null && appName.startsWith("wechat")) {
            return "wechat";
        }
        if (appName != null && appName.startsWith("WEIBO")) {
            return "weibo";
        }
        return "qq";
    }
}
