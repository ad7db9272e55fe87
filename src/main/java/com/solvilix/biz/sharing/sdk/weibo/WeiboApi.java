package com.solvilix.biz.sharing.sdk.weibo;

/**
 * 微博平台接口: 应用在启动时交给分享服务登记
 */
public interface WeiboApi {
}
