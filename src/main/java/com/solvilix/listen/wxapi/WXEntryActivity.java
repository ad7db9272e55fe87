package com.solvilix.listen.wxapi;

import com.solvilix.biz.sns.BaseWXEntryActivity;

/**
 * 微信 SDK 回调应用的入口 (包名下的 wxapi.WXEntryActivity): 登录授权与分享的结果
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
