/*
 * Finishes WeChat login on the server through SnsAuthActivity's web view. The completion URL
 * carries the token passed to createIntent and a fresh state value. On success the web cookies are
 * copied into the app, AuthCompleteEvent is posted and the screen closes.
 */
package com.solvilix.biz.sns;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.ImageUtils;

public class WechatAuthActivity extends SnsAuthActivity {

    private final static String authUrlTemplate = HttpUrlBuilder.getAbsoluteUrl("/social/complete/wechat/?code={token}&state={random}");

    @Override
    protected String buildAuthUrl() {
        // The state is the current time in milliseconds passed through ImageUtils.encode, so each
        // load gets a new value.
        String random = ImageUtils.encode("" + System.currentTimeMillis());
        String token = getIntent().getStringExtra("access_token");
        // The token extra must be present, since String.replace throws NullPointerException on a
        // null replacement.
        return authUrlTemplate.replace("{token}", token).replace("{random}", random);
    }

    @Override
    protected void onAuthSuccess(String url) {
        CookieSyncManager.syncCookieToApp(this, url);
        EventBusUtils.post(new AuthCompleteEvent());
        finish();
    }

    public static Intent createIntent(Context context, String token) {
        Intent intent = new Intent(context, WechatAuthActivity.class);
        intent.putExtra("access_token", token);
        return intent;
    }

}
