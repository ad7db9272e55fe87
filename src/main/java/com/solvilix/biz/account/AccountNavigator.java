/*
 * Stores a username and password in a private SharedPreferences file, and reads or clears them.
 * All three methods go through the application context, so the same file is used whichever context
 * is passed.
 */
package com.solvilix.biz.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

/**
 * 登录后的账号信息: 保存用户名和密码, 登录状态失效时用来重新登录
 */
public class AccountNavigator {

    static final String PREFS_NAME = "biz_account_saved";
    static final String KEY_USERNAME = "username";
    static final String KEY_PASSWORD = "password";

    public static void saveAccount(Context context, String username, String password) {
        // apply writes to disk asynchronously. A read right after still sees the new values,
        // because the in-memory preferences update at once.
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_USERNAME, username)
                .putString(KEY_PASSWORD, password)
                .apply();
    }

    /**
     * 保存的用户名和密码, 没有时为两个空串
     */
    public static Pair<String, String> getSavedAccount(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Missing keys give empty strings, so having nothing saved looks the same as having saved
        // empty values.
        return new Pair<>(prefs.getString(KEY_USERNAME, ""), prefs.getString(KEY_PASSWORD, ""));
    }

    public static void clearSavedAccount(Context context) {
        // clear removes every key in this file, not only the two written above.
        context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }
}
