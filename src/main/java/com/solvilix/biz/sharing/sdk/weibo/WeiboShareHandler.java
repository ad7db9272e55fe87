/*
 * Wraps one WeiboSsoHandler whose auth listener is created in the constructor. That auth listener
 * forwards to whichever WeiboShareListener is set when a result arrives, so a listener can be set
 * after construction, and release silences later results.
 */
package com.solvilix.biz.sharing.sdk.weibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sina.weibo.sdk.exception.WeiboException;
import com.solvilix.biz.sns.WeiboSsoHandler;

/**
 * 微博授权: 经微博客户端授权 (SSO), 得到的 access token 交给 WeiboShareListener; 结果经
 * onActivityResult 返回.
 */
public class WeiboShareHandler {

    public interface WeiboShareListener {
        void onFailure(String code, String msg);

        void onCancel();

        void onSuccess(@Nullable String accessToken, String errorCode);
    }

    private final WeiboSsoHandler ssoHandler;
    private WeiboShareListener listener;

    public WeiboShareHandler(Activity activity) {
        ssoHandler = new WeiboSsoHandler(activity, new WeiboSsoHandler.AuthListener() {
            @Override
            public void onComplete(Bundle values) {
                if (listener != null) {
                    // The bundle's access_token becomes accessToken and its code entry is passed
                    // as errorCode. Either value is null when its key is missing.
                    listener.onSuccess(values.getString("access_token"), values.getString("code"));
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }

            @Override
            public void onError(WeiboException e) {
                if (listener != null) {
                    // Errors carry an empty code and the exception's message.
                    listener.onFailure("", e.getMessage());
                }
            }
        });
    }

    public void setListener(WeiboShareListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        ssoHandler.authorize();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ssoHandler.handleActivityResult(requestCode, resultCode, data);
    }

    public void release() {
        // Only the listener is cleared; the SSO handler remains and can still authorize.
        listener = null;
    }
}
