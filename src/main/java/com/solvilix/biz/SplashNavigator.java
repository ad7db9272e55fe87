/*
 * Lets several sources ask to leave the splash screen but acts only on the first request. The
 * first call sets a flag, and later calls return early.
 */
package com.solvilix.biz;

import android.app.Activity;

/**
 * 闪屏页路由: 广告, 每日一句和点击返回都会请求跳转, 只有第一次请求生效
 */
public class SplashNavigator {

    private final Activity activity;
    private SimpleNavigatorListener listener;
    private boolean navigated = false;

    public SplashNavigator(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SimpleNavigatorListener listener) {
        this.listener = listener;
    }

    public void navigate() {
        // Calls made while the activity is finishing are dropped without setting the flag.
        if (navigated || activity.isFinishing()) {
            return;
        }
        // The flag is set before the listener runs, so a navigate call from inside onNavigate is
        // ignored. Without a listener, the single navigation is still used up.
        navigated = true;
        if (listener != null) {
            listener.onNavigate();
        }
    }

    public static class SimpleNavigatorListener {

        public void onNavigate() {
        }
    }
}
