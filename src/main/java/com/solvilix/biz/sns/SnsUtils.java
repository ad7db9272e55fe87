package com.solvilix.biz.sns;

/**
 * 第三方平台请求的公共方法
 */
public class SnsUtils {

    /**
     * 登录授权请求的标识 "wx_login <时间>": 微信回调 (BaseWXEntryActivity) 按第一个词认出登录, 后面的时间让每个请求唯一
     */
    public static String generateTransaction() {
        return "wx_login " + System.currentTimeMillis();
    }
}
