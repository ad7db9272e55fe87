package com.solvilix.biz.sns;

import java.util.UUID;

/**
 * 第三方平台请求的公共方法
 */
public class SnsUtils {

    private static String authState;

    /**
     * 登录授权请求的标识 "wx_login <时间>": 微信回调 (BaseWXEntryActivity) 按第一个词认出登录, 后面的时间让每个请求唯一
     */
    public static String generateTransaction() {
        return "wx_login " + System.currentTimeMillis();
    }

    /**
     * 登录授权请求的 state: 每个请求一个新的随机值, 留到微信回调 (BaseWXEntryActivity) 时比对
     */
    public static String generateState() {
        authState = UUID.randomUUID().toString();
        return authState;
    }

    /**
     * 微信回调带回的 state 是否是最近一次登录授权请求发出的
     */
    public static boolean isAuthState(String state) {
        return authState != null && authState.equals(state);
    }
}
