/*
 * Lets a page launch a fixed external app through the wechat/open native URL. onCreate keeps the
 * BrowserView. When the URL loads, the host activity starts that package's launch intent, and if
 * that fails the page's failOpenWxCallback is called instead.
 */
package com.solvilix.biz.web.handler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;

public class WechatOpenListener extends WebViewListenerAdapter {

    /**
     * Anchored at both ends; the trailing slash is optional, so .../open and .../open/ both match.
     */
    private final static String URL = "^solvilix.native.app://wechat/open(/)?$";
    private final Pattern PATTERN = Pattern.compile(URL);
    private BrowserView mWebView;

    protected WechatOpenListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    private void startWechat(Context context) throws Exception {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        // A null intent, as when the package is absent, becomes an exception so onUrlLoading
        // reports it like a failed start.
        if (intent == null) {
            throw new Exception("no wechat launch intent");
        }
        context.startActivity(intent);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && PATTERN.matcher(url).find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(String url) {
        if (checkNativeCall(url)) {
            try {
                startWechat(mWebViewHost.getActivity());
            } catch (Exception e) {
                if (mWebView != null) {
                    mWebView.injectScript("window.failOpenWxCallback&&" +
                            "window.failOpenWxCallback()");
                }
            }
            return true;
        }
        return false;
    }
}
