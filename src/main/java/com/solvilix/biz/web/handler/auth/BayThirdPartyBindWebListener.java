/*
 * Builds bind-page URLs for QQ, WeChat and Weibo codes, and as the listener of the web activity
 * that opens them, closes that activity once navigation reaches the /quit path. The bind URL's
 * next parameter points to an app-scheme address ending in /quit, so the page's own redirect after
 * binding triggers the exit. Cookies are synced to the app before the activity finishes. Both
 * onPageStarted and onUrlLoading watch for the path, and mIsLoginSuccess lets only the first of
 * them act.
 */
package com.solvilix.biz.web.handler.auth;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;

import androidx.annotation.Nullable;

import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

import com.solvilix.biz.web.host.WebViewHost;

import webview.api.BrowserView;

/**
 * 第三方账号绑定
 */
public class BayThirdPartyBindWebListener extends DefaultWebViewListener {

    /**
     * String.replace fills {name}, {token} and {type} with the values exactly as given, without
     * encoding.
     */
    private final static String BIND_URL =
            "https://web.vocabapp.example/bayaccount/settings/social-bind?delay=2000&next=exampleapp.native.app%3A%2F%2Fwebview%2Fquit&app_name={name}&oauth_code={token}&type={type}";
    /**
     * 重定向地址
     */
    private final static String URL_QUIT = "/quit";

    private BrowserView mWebView;
    private boolean mIsLoginSuccess = false;
    private WebViewHost mWebViewHost;

    /**
     * Each builder takes the app name from a different getter on the UserAccountService provider:
     * getActionText for QQ, getLabel for WeChat and getDescription for Weibo.
     */
    public static String createQQUrl(Context context, String oauthCode) {
        String appName = ServiceRegistry.getInstance().getService(UserAccountService.class).getProvider().getActionText();
        String url = BIND_URL.replace("{type}", "qq")
                .replace("{name}", appName)
                .replace("{token}", oauthCode);
        return url;
    }

    public static String createWechatUrl(Context context, String oauthCode) {
        String appName = ServiceRegistry.getInstance().getService(UserAccountService.class).getProvider().getLabel();
        String url = BIND_URL.replace("{type}", "wechat")
                .replace("{name}", appName)
                .replace("{token}", oauthCode);
        return url;
    }

    public static String createWeiboUrl(String oauthCode) {
        String appName = ServiceRegistry.getInstance().getService(UserAccountService.class).getProvider().getDescription();
        String url = BIND_URL.replace("{type}", "weibo")
                .replace("{name}", appName)
                .replace("{token}", oauthCode);
        return url;
    }

    protected BayThirdPartyBindWebListener(WebViewHost webViewHost) {
        super(webViewHost);
        mWebViewHost = webViewHost;
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        this.mWebView = webView;
        // JavaScript on and caching off, so each bind page is fetched fresh from the network.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setAppCacheEnabled(false);
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);

        String path = Uri.parse(url).getPath();
        // The flag is set before finishing, so if both callbacks see the same URL, the second one
        // passes it through.
        if (URL_QUIT.equals(path) && !mIsLoginSuccess) {
            mIsLoginSuccess = true;
            syncCookie();
            mWebViewHost.getActivity().finish();
        }
    }

    @Override
    public boolean onUrlLoading(String url) {
        String path = Uri.parse(url).getPath();
        if (URL_QUIT.equals(path) && !mIsLoginSuccess) {
            mIsLoginSuccess = true;
            syncCookie();
            mWebViewHost.getActivity().finish();
            return true;
        }
        // Any other URL gets the default handling.
        return super.onUrlLoading(url);
    }

    private void syncCookie() {
        CookieSyncManager.syncCookieToApp(mWebViewHost.getActivity(), "vocabapp.example");
    }
}
