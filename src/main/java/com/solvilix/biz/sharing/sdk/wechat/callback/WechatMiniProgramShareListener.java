/*
 * Receives mini-program share outcomes. WechatSharer calls only onShareFailure, with isVisitor
 * false, when WeChat is absent or sendReq returns false.
 */
package com.solvilix.biz.sharing.sdk.wechat.callback;

import com.solvilix.biz.sharing.sdk.wechat.WechatMiniProgramShareData;

/**
 * 微信小程序分享结果的回调
 */
public interface WechatMiniProgramShareListener {

    void onShareSuccess(WechatMiniProgramShareData shareInfo, boolean isVisitor);

    void onShareFailure(WechatMiniProgramShareData shareInfo, boolean isVisitor, int errCode, String errMsg);

    void onShareCancel(WechatMiniProgramShareData shareInfo, boolean isVisitor);
}
