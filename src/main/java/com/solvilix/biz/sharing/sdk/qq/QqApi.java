package com.solvilix.biz.sharing.sdk.qq;

/**
 * QQ 平台接口: 应用在启动时交给分享服务登记
 */
public interface QqApi {
}
