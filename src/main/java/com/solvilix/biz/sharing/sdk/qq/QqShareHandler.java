/*
 * Holds one Tencent instance and a single SDK result listener that every authorize call shares.
 * That listener forwards to whichever QqShareListener is set at the moment the result comes back.
 */
package com.solvilix.biz.sharing.sdk.qq;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 授权: 经 QQ 登录得到 access token 交给 QqShareListener; 登录结果经 onActivityResult 返回.
 */
public class QqShareHandler {

    public interface QqShareListener {
        void onCancel();

        void onError(int errorCode, String errorMessage, String detail);

        void onSuccess(String authCode);
    }

    private final Activity activity;
    private final Tencent tencent;
    private QqShareListener listener;

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (listener != null) {
                // A JSON response yields its access_token, or an empty string from optString when
                // the key is absent. Any other response type yields null.
                listener.onSuccess(response instanceof JSONObject
                        ? ((JSONObject) response).optString("access_token") : null);
            }
        }

        @Override
        public void onError(UiError error) {
            if (listener != null) {
                listener.onError(error.errorCode, error.errorMessage, error.errorDetail);
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    };

    public QqShareHandler(Activity activity, String appId) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    public void setListener(QqShareListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        // Requests the "all" scope. The result arrives only when the activity passes
        // onActivityResult through to this object.
        tencent.login(activity, "all", uiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, uiListener);
    }

    public void release() {
        // Only the app listener is cleared. The SDK listener stays, so later results are still
        // received but dropped.
        listener = null;
    }
}
