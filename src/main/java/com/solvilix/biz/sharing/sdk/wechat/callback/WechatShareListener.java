/*
 * Adapter for WechatSharer.Listener. Each final bridge calls the matching abstract method with
 * isVisitor false and does not pass the timeline flag on; data.friend still carries that
 * information.
 */
package com.solvilix.biz.sharing.sdk.wechat.callback;

import com.solvilix.biz.sharing.sdk.wechat.WechatShareData;
import com.solvilix.biz.sharing.sdk.wechat.WechatSharer;

/**
 * 微信分享结果的回调, 挂在 {@link WechatSharer} 上. isVisitor: 分享出去的内容是否以游客身份打开 (本版本总是 false)
 */
public abstract class WechatShareListener implements WechatSharer.Listener {

    public abstract void onShareSuccess(WechatShareData shareInfo, boolean isVisitor);

    public abstract void onShareCancel(WechatShareData shareInfo, boolean isVisitor);

    public abstract void onShareFailure(WechatShareData shareInfo, boolean isVisitor, int errCode, String errMsg);

    @Override
    public final void onShareFailed(WechatShareData data, boolean timeline, int errorCode, String errorMessage) {
        // errorCode and errorMessage pass through unchanged. WechatSharer sends -1 for the
        // failures it detects itself.
        onShareFailure(data, false, errorCode, errorMessage);
    }

    @Override
    public final void onShareSucceeded(WechatShareData data, boolean timeline) {
        onShareSuccess(data, false);
    }

    @Override
    public final void onShareCanceled(WechatShareData data, boolean timeline) {
        onShareCancel(data, false);
    }
}
