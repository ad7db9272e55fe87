package com.solvilix.biz.account;

import android.content.Context;

/**
 * 登录后的账号信息: 保存用户名和密码, 登录状态失效时用来重新登录
 */
public class AccountNavigator {

    static final String PREFS_NAME = "biz_account_saved";
    static final String KEY_USERNAME = "username";
    static final String KEY_PASSWORD = "password";

    public static void saveAccount(Context context, String username, String password) {
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_PASSWORD, password)
                .apply();
    }
}
