package com.solvilix.biz.sharing.sdk.wechat;

/**
 * 微信回调: 应用在启动时交给分享服务登记
 */
public interface WechatCallback {
}
