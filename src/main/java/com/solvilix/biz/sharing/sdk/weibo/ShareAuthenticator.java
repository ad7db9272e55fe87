package com.solvilix.biz.sharing.sdk.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;
import com.solvilix.biz.sns.WeiboSsoHandler;

/**
 * 微博授权: 经微博客户端授权 (SSO), 得到 access token 交给 AuthCallback; 结果经 onActivityResult 返回.
 */
public class ShareAuthenticator {

    public interface AuthCallback {
        void onAuthorized(String token, String secret);

        void onCancel();

        void onFailure(String code, String message);
    }

    private final WeiboSsoHandler handler;
    private AuthCallback authCallback;

    public ShareAuthenticator(Activity activity) {
        handler = new WeiboSsoHandler(activity, new WeiboSsoHandler.AuthListener() {
            @Override
            public void onComplete(Bundle values) {
                if (authCallback != null) {
                    authCallback.onAuthorized(values.getString("access_token"), values.getString("refresh_token"));
                }
            }

            @Override
            public void onCancel() {
                if (authCallback != null) {
                    authCallback.onCancel();
                }
            }

            @Override
            public void onError(WeiboException e) {
                if (authCallback != null) {
                    authCallback.onFailure("", e.getMessage());
                }
            }
        });
    }

    public void setAuthCallback(AuthCallback callback) {
        this.authCallback = callback;
    }

    public void authorize() {
        handler.authorize();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        handler.handleActivityResult(requestCode, resultCode, data);
    }
}
