/*
 * Finishes Weibo login on the server through SnsAuthActivity's web view. The completion URL
 * carries the access token and uid from createIntent plus a fresh state value. On reaching the
 * site root the web cookies are copied into the app, AuthCompleteEvent is posted and the screen
 * closes.
 */
package com.solvilix.biz.sns;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.biz.common.utils.EventBusUtils;
import com.solvilix.biz.common.utils.ImageUtils;

public class WeiboAuthActivity extends SnsAuthActivity {

    private final static String authUrlTemplate = HttpUrlBuilder.getAbsoluteUrl("/social/complete/weibo/?access_token={token}&uid={uid}&state={random}");

    @Override
    protected String buildAuthUrl() {
        // The state is the current time in milliseconds passed through ImageUtils.encode, so each
        // load gets a new value.
        String random = ImageUtils.encode("" + System.currentTimeMillis());
        String uid = getIntent().getStringExtra("uid");
        String accessToken = getIntent().getStringExtra("access_token");
        // Both extras must be present: String.replace throws NullPointerException on a null
        // replacement, so a missing token or uid fails in onCreate.
        return authUrlTemplate.replace("{token}", accessToken)
                .replace("{uid}", uid)
                .replace("{random}", random);
    }

    @Override
    protected void onAuthSuccess(String url) {
        CookieSyncManager.syncCookieToApp(this, url);
        EventBusUtils.post(new AuthCompleteEvent());
        finish();
    }

    public static Intent createIntent(Context context, String token, String uid) {
        Intent intent = new Intent(context, WeiboAuthActivity.class);
        intent.putExtra("access_token", token);
        intent.putExtra("uid", uid);
        return intent;
    }

}
