/*
 * Carries the authorization code from a WeChat login as a single string.
 */
package com.solvilix.biz.misc.event;

/**
 * 微信授权登录的结果: 授权码
 */
public class WechatAuthEvent {

    private final String code;

    public WechatAuthEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
