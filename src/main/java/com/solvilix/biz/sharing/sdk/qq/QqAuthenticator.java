package com.solvilix.biz.sharing.sdk.qq;

import android.app.Activity;
import android.content.Intent;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 授权: 经 QQ 登录得到 access token 交给 AuthCallback; 结果经 onActivityResult 返回.
 */
public class QqAuthenticator {

    public interface AuthCallback {
        void onAuthorized(String accessToken);

        void onCancel();

        void onFailure(int errCode, String errMsg, String errDetail);
    }

    private final Activity activity;
    private final Tencent tencent;
    private AuthCallback authCallback;

    private final IUiListener listener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (authCallback == null) {
                return;
            }
            String accessToken = response instanceof JSONObject
                    ? ((JSONObject) response).optString("access_token") : null;
            authCallback.onAuthorized(accessToken);
        }

        @Override
        public void onError(UiError error) {
            if (authCallback != null) {
                authCallback.onFailure(error.errorCode, error.errorMessage, error.errorDetail);
            }
        }

        @Override
        public void onCancel() {
            if (authCallback != null) {
                authCallback.onCancel();
            }
        }
    };

    public QqAuthenticator(Activity activity, String appId) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(appId, activity.getApplicationContext());
    }

    public void setAuthCallback(AuthCallback callback) {
        this.authCallback = callback;
    }

    public void authorize() {
        tencent.login(activity, "all", listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }
}
