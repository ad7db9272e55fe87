/*
 * Closes the web view's screen when the quit URL is loaded. onUrlLoading strips the query before
 * matching, reads the rollback parameter and asks ActivityTracker to finish the activities above
 * it. When that returns false, the host activity closes itself through Renderable.close or finish.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.lib.runtime.ui.Renderable;

import java.util.regex.Pattern;

import app.activity.ActivityTracker;
import com.solvilix.biz.web.host.WebViewHost;

/**
 * 用于处理退出当前 Activity
 * 点击跳转，可退出 webview FragmentActivity，若存在之前页面,则选取指定触发关闭的页面
 */

public class QuitListener extends WebViewListenerAdapter {

    private static final String URL_QUIT_ACTIVITY = "^solvilix.native.app://webview/quit$";

    private static final Pattern PATTERN_QUIT_ACTIVITY = Pattern.compile(URL_QUIT_ACTIVITY);

    protected QuitListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    private boolean isAnchorRollbackHandled(String url) {
        Uri uri;
        try {
            // A parse failure counts as not handled, so the host activity is closed instead.
            uri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // rollback is null when the parameter is absent and is passed on as is.
        String rollback = uri.getQueryParameter("rollback");
        return ActivityTracker.getInstance().finishActivitiesAbove(rollback);
    }

    @Override
    public boolean checkNativeCall(String url) {
        // This tests the raw URL, so because of the end anchor a quit URL that carries a query
        // does not match here.
        return PATTERN_QUIT_ACTIVITY.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        uri = uri.buildUpon().clearQuery().build();
        String urlWithoutQuery = uri.toString();

        // For example, webview/quit?rollback=x is reduced to webview/quit before matching and so
        // matches.
        if (PATTERN_QUIT_ACTIVITY.matcher(urlWithoutQuery).find()) {
            if (!isAnchorRollbackHandled(url)) {
                Activity activity = mWebViewHost.getActivity();
                if (activity instanceof Renderable) {
                    ((Renderable) activity).close();
                } else {
                    mWebViewHost.getActivity().finish();
                }
            }
            return true;
        }
        return false;
    }
}
