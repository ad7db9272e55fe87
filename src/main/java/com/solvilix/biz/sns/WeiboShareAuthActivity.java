/*
 * Runs the Weibo completion URL with action=share in SnsAuthActivity's web view. The outcome goes
 * back to the caller as an activity result instead of syncing cookies or posting an event. The
 * state value is the current time passed through ImageUtils.encode, and the token and uid extras
 * must both be present for the replace calls.
 */
package com.solvilix.biz.sns;

import android.content.Context;
import android.content.Intent;

import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.biz.common.utils.ImageUtils;

public class WeiboShareAuthActivity extends SnsAuthActivity {

    private final static String shareAuthUrlTemplate = HttpUrlBuilder.getAbsoluteUrl("/social/complete/weibo/?access_token={token}&uid={uid}&state={random}&action=share");

    @Override
    protected String buildAuthUrl() {
        String random = ImageUtils.encode("" + System.currentTimeMillis());
        String uid = getIntent().getStringExtra("uid");
        String accessToken = getIntent().getStringExtra("access_token");
        return shareAuthUrlTemplate.replace("{token}", accessToken)
                .replace("{uid}", uid)
                .replace("{random}", random);
    }

    @Override
    protected void onAuthSuccess(String url) {
        // The result is set before finish() so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    public static Intent createIntent(Context context, String token, String uid) {
        Intent intent = new Intent(context, WeiboShareAuthActivity.class);
        intent.putExtra("access_token", token);
        intent.putExtra("uid", uid);
        return intent;
    }

}
