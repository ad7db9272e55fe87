/*
 * Stores the logged-in user as JSON under one key in a private preferences file, opened through
 * the application context. The presence of that key is the login state, and every getter parses
 * the JSON again on each call.
 */
package com.solvilix.biz.common;

import android.content.Context;
import android.text.TextUtils;
import android.content.SharedPreferences;

import com.solvilix.base.http.Model;
import com.solvilix.biz.model.User;

/**
 * 当前登录用户: 登录后保存在本地, 有保存的用户即为已登录
 */
public class AccountHelper {

    private static final String NAME = "biz_account";
    private static final String KEY_USER = "user";

    private static SharedPreferences get(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return get(context).contains(KEY_USER);
    }

    /**
     * apply writes in the background, yet reads in this process see the new value at once.
     */
    public static void saveUser(Context context, User user) {
        get(context).edit().putString(KEY_USER, Model.toJson(user)).apply();
    }

    /**
     * 退出登录: 删掉保存的用户
     */
    public static void clearAccount(Context context) {
        get(context).edit().remove(KEY_USER).apply();
    }

    /**
     * 当前用户的 id; 未登录时为空串
     */
    public static String getUserId(Context context) {
        String json = get(context).getString(KEY_USER, null);
        // The numeric userId is rendered as text, so user 42 gives "42".
        return json == null ? "" : String.valueOf(Model.fromJson(json, User.class).userId);
    }

    /**
     * 按账号区分本地数据的键: 当前用户的 id
     */
    public static String getUserKey(Context context) {
        return getUserId(context);
    }

    /**
     * 保存的当前用户; 未登录时为 null
     */
    public static User getUser(Context context) {
        String json = get(context).getString(KEY_USER, null);
        return json == null ? null : Model.fromJson(json, User.class);
    }

    /**
     * 当前用户的 id; 未登录时为 0
     */
    public static long getCurrentUserId(Context context) {
        User user = getUser(context);
        return user == null ? 0 : user.userId;
    }

    /**
     * 这个 id 是否当前登录的用户
     */
    public static boolean isCurrentUser(Context context, String userId) {
        // Compares as strings, so "42" matches user 42 but "042" does not.
        return isLoggedIn(context) && TextUtils.equals(getUserId(context), userId);
    }
}
