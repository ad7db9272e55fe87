package com.solvilix.biz.account.user.util;

import android.content.Context;

import account.util.LogoutHelper;

/**
 * 登录前的准备: 清掉上一次的登录态 (账号, cookie, token), 新的登录从干净的会话开始
 */
public class LoginHelper {

    public static void prepare(Context context) {
        LogoutHelper.logout(context.getApplicationContext());
    }
}
