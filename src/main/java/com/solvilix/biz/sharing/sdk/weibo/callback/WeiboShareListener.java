/*
 * Adapts WeiboSharer.Listener to the names onShareSuccess, onShareCancel and onShareFailure. The
 * three interface methods are final, and each passes its data on unchanged, so a subclass
 * implements only the abstract three.
 */
package com.solvilix.biz.sharing.sdk.weibo.callback;

import com.solvilix.biz.sharing.sdk.weibo.WeiboShareData;
import com.solvilix.biz.sharing.sdk.weibo.WeiboSharer;

/**
 * 微博分享结果的回调, 挂在 {@link WeiboSharer} 上
 */
public abstract class WeiboShareListener implements WeiboSharer.Listener {

    public abstract void onShareSuccess(WeiboShareData shareInfo);

    public abstract void onShareCancel(WeiboShareData shareInfo);

    public abstract void onShareFailure(WeiboShareData shareInfo);

    @Override
    public final void onShareSucceeded(WeiboShareData data) {
        onShareSuccess(data);
    }

    @Override
    public final void onShareFailed(WeiboShareData data) {
        onShareFailure(data);
    }

    @Override
    public final void onShareCanceled(WeiboShareData data) {
        onShareCancel(data);
    }
}
