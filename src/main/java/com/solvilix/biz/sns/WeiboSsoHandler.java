package com.solvilix.biz.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博客户端授权 (SSO) 登录; 客户端未安装时不可用, 授权即报错
 */
public class WeiboSsoHandler {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    public interface AuthListener {
        void onComplete(Bundle values);

        void onCancel();

        void onError(WeiboException e);
    }

    private final Activity activity;
    private final AuthListener listener;

    public WeiboSsoHandler(Activity activity, AuthListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public boolean isAvailable() {
        try {
            activity.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void authorize() {
        // The Weibo SDK is not part of this build, so no client can answer the authorisation.
        listener.onError(new WeiboException("微博客户端不可用"));
    }

    /**
     * 授权结果由微博客户端经 onActivityResult 返回; 没有发出授权请求, 这里没有要处理的结果
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
