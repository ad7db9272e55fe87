/*
 * Login screen used to bind a Weibo or Weixin authorization to an existing account. The two
 * factories pack the third-party credentials and a type value into the intent. After a successful
 * login, whatever the source, it opens the account page and finishes.
 */
package com.solvilix.biz.account.setting.sns;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.account.AccountInfoActivity;
import com.solvilix.biz.account.login.LoginBaseActivity;

public class ThirdPartAuthBindLoginActivity extends LoginBaseActivity {

    @Override
    protected void onLoginSuccess(String source) {
        startActivity(AccountInfoActivity.newIntent(this));
        finish();
    }

    public static Intent createWeiboBindIntent(Context context, String accessToken, String uid) {
        Intent intent = new Intent(context, ThirdPartAuthBindLoginActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("weibo_access_token", accessToken);
        intent.putExtra("uid", uid);
        return intent;
    }

    public static Intent createWeixinBindIntent(Context context, String code) {
        Intent intent = new Intent(context, ThirdPartAuthBindLoginActivity.class);
        // The Weixin intent stores the code argument under the access-token key and sets no uid.
        intent.putExtra("type", 0);
        intent.putExtra("weixin_access_token", code);
        return intent;
    }
}
