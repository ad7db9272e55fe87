/*
 * Sends an image-and-text share to QQ Zone through the QQ SDK and passes the outcome to a
 * Listener. share checks that QQ is installed, builds the parameter bundle and keeps the SDK
 * result listener in a field. The hosting activity must pass its onActivityResult calls to this
 * object so the SDK can deliver that result. release drops both listeners, and results after that
 * are ignored.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 通过 QQ SDK 分享链接到 QQ 空间
 */
public class QZoneSharer {

    public interface Listener {
        void onShareFailed(QZoneShareData data, int errorCode, String errorMessage, String detailMessage);

        void onShareSucceeded(QZoneShareData data);

        void onShareCanceled(QZoneShareData data);
    }

    private final Activity activity;
    private final Tencent tencent;
    private Listener listener;
    private IUiListener uiListener;

    public QZoneSharer(Activity activity, String appId) {
        this.activity = activity;
        // The SDK instance is created with the application context. The activity itself is used
        // for the install check and to launch the share.
        tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    private String bizName;

    /** 分享所属的业务 (如 "discover_webview_share_v2") */
    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setShareListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isAvailable() {
        return tencent.isQQInstalled(activity);
    }

    public void share(final QZoneShareData data) {
        // When QQ is not installed, the SDK is not called at all. Failure is reported with code -1
        // and a null detail.
        if (!isAvailable()) {
            if (listener != null) {
                listener.onShareFailed(data, -1, "请安装QQ客户端", null);
            }
            return;
        }
        Bundle params = new Bundle();
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, data.title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, data.summary);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, data.url);
        // When there is no imageUrl, the image list is sent empty rather than left out.
        ArrayList<String> images = new ArrayList<>();
        if (data.imageUrl != null) {
            images.add(data.imageUrl);
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
        // Each share replaces this field, so a result that arrives after a second share is
        // reported with the second share's data.
        uiListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                if (listener != null) {
                    listener.onShareSucceeded(data);
                }
            }

            @Override
            public void onError(UiError error) {
                if (listener != null) {
                    listener.onShareFailed(data, error.errorCode, error.errorMessage, error.errorDetail);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onShareCanceled(data);
                }
            }
        };
        tencent.shareToQzone(activity, params, uiListener);
    }

    /**
     * QQ 的分享结果经由发起分享的 Activity 的 onActivityResult 返回
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before any share, or after release, results are not forwarded.
        if (uiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
        }
    }

    public void release() {
        listener = null;
        uiListener = null;
    }
}
