/*
 * Adapter for QZoneSharer.Listener. Each interface method is final and passes its arguments
 * unchanged to the matching abstract method. Subclasses therefore implement onShareSuccess,
 * onShareFailure and onShareCancel, and cannot override the forwarding.
 */
package com.solvilix.biz.sharing.sdk.qq.callback;

import com.solvilix.biz.sharing.sdk.qq.QZoneShareData;
import com.solvilix.biz.sharing.sdk.qq.QZoneSharer;

/**
 * QQ 空间分享结果的回调, 挂在 {@link QZoneSharer} 上
 */
public abstract class QZoneShareListener implements QZoneSharer.Listener {

    public abstract void onShareSuccess(QZoneShareData shareData);

    public abstract void onShareFailure(QZoneShareData shareData, int errorCode, String msg, String detail);

    public abstract void onShareCancel(QZoneShareData shareData);

    @Override
    public final void onShareFailed(QZoneShareData data, int errorCode, String errorMessage, String detailMessage) {
        onShareFailure(data, errorCode, errorMessage, detailMessage);
    }

    @Override
    public final void onShareSucceeded(QZoneShareData data) {
        onShareSuccess(data);
    }

    @Override
    public final void onShareCanceled(QZoneShareData data) {
        onShareCancel(data);
    }
}
