package com.solvilix.biz.sns;

/**
 * 第三方平台请求的公共方法
 */
public class SnsUtils {

    /**
     * 每个请求唯一的标识, 回调时用来对应请求
     */
    public static String generateTransaction() {
        return String.valueOf(System.currentTimeMillis());
    }
}
