/*
 * Finishes a WeChat or Weibo login by loading a server page in a web view, then hands control to a
 * subclass. onCreate clears cookies, picks a URL template by the "type" extra and fills it with
 * the provider token, the uid and a random state, then loads it. The WebViewClient watches
 * navigation: the first time the site root is reached it sets hasRedirected and calls
 * onRedirectUrl. Only URLs under /social/ are loaded further. A finished login page without a
 * csrftoken cookie is reloaded a few times. A RESULT_OK from a child activity finishes with
 * RESULT_OK, and the back key finishes with RESULT_CANCELED.
 */
package com.solvilix.biz.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.R;
import com.solvilix.base.http.HttpUrlBuilder;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.CommonWebView;
import com.solvilix.biz.common.utils.ImageUtils;
import com.solvilix.community.view.IndicatorWrapper;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.apache.commons.lang.StringUtils;

import java.security.SecureRandom;

/**
 * 第三方登录加载页面
 */
public abstract class BaseThirdPartAuthLoginActivity extends BizActivity {

    /**
     * The placeholders {token}, {uid} and {random} are filled in onCreate by plain String.replace.
     */
    public static final String wechatLoginUrlTemplate = HttpUrlBuilder.getAbsoluteUrl("/social/complete/wechat/?code={token}&state={random}");
    public static final String weiboLoginUrlTemplate = HttpUrlBuilder.getAbsoluteUrl("/social/complete/weibo/?access_token={token}&uid={uid}&state={random}");

    protected CommonWebView webView;
    protected TextView loadingView;

    private IndicatorWrapper indicatorWrapper;
    /**
     * Makes onRedirectUrl run at most once, whether the root URL is seen in onPageStarted or in
     * shouldOverrideUrlLoading.
     */
    protected boolean hasRedirected;
    private String loginUrl;
    /**
     * The check is retryCount++ < 5 with a start of 1, so reloads happen at counts 1, 2, 3 and 4.
     * That is at most four reloads after the first load.
     */
    private int retryCount = 1;

    private static final String rootUrl = HttpUrlBuilder.getAbsoluteUrl("/");
    private static final String socialUrl = HttpUrlBuilder.getAbsoluteUrl("/social/");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_third_party_login);

        this.indicatorWrapper = (IndicatorWrapper) this.findViewById(R.id.indicator_wrapper);
        this.loadingView = (TextView) this.findViewById(R.id.loading);
        this.webView = (CommonWebView) this.findViewById(R.id.content);
        this.webView.setWebViewClient(webViewClient);

        // JavaScript is on, and caching is off so each attempt reaches the server.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.webView.getSettings().setAppCacheEnabled(false);

        // Cookies are cleared, so a csrftoken left from an earlier session cannot satisfy the
        // check in onPageFinished.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();

        Intent intent = getIntent();
        // A missing extra gives -1, which matches neither branch and leaves loginUrl null.
        int type = getIntent().getIntExtra("type", -1);
        // A fresh SecureRandom long, passed through ImageUtils.encode, fills {random}.
        String state = ImageUtils.encode("" + new SecureRandom().nextLong());

        if (type == 0) { //wechat
            String weixinAccessToken = intent.getStringExtra("weixin_access_token");
            // The token extra must be present, because String.replace with a null replacement
            // throws NullPointerException.
            loginUrl = wechatLoginUrlTemplate.replace("{token}", weixinAccessToken).replace("{random}", state);
        }

        if (type == 1) { //weibo
            String uid = intent.getStringExtra("uid");
            String weiboAccessToken = intent.getStringExtra("weibo_access_token");
            // The same rule holds here for uid and the Weibo token.
            loginUrl =
                    weiboLoginUrlTemplate.replace("{token}", weiboAccessToken).replace(
                            "{uid}", uid).replace("{random}", state);
        }

        // Covers the null loginUrl left by an unknown type, so nothing is loaded.
        if (StringUtils.isNotBlank(loginUrl)) {
            webView.loadUrl(loginUrl);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Tells the caller the login did not complete.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is taken out of its parent before destroy. Any exception is only printed,
        // so super.onDestroy still runs.
        if (webView != null) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                if (parent != null) {
                    parent.removeView(webView);
                }
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is passed up. Any other result leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 重写此方法进行页面跳转控制
     *
     * @param url
     */
    protected abstract void onRedirectUrl(String url);

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // the query string carries access tokens, so it is left out of the log
            log("onPageStarted url: " + StringUtils.substringBefore(url, "?"));
            indicatorWrapper.showIndicator();

            // stopLoading keeps the root page from rendering here before the subclass redirects.
            if (url.equals(rootUrl) && !hasRedirected) {
                hasRedirected = true;
                webView.stopLoading();
                onRedirectUrl(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            log("onPageFinished url: " + StringUtils.substringBefore(url, "?"));

            // The retry fires only when the finished URL is exactly loginUrl and the cookie lacks
            // csrftoken. StringUtils.contains returns false for a null cookie, so no cookie at all
            // also counts as missing.
            String cookie = CookieManager.getInstance().getCookie(url);
            if (StringUtils.equals(loginUrl, url)
                    && !StringUtils.contains(cookie, "csrftoken")) {
                // Once the count reaches 5, neither a reload nor hideIndicator runs for this page.
                if ((retryCount++) < 5) {
                    webView.loadUrl(loginUrl);
                }
            } else {
                indicatorWrapper.hideIndicator();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            log("onRedirected url: " + StringUtils.substringBefore(url, "?"));

            if (url.equals(rootUrl) && !hasRedirected) {
                hasRedirected = true;
                // Unlike onPageStarted, this path does not call stopLoading.
                onRedirectUrl(url);
            }

            // Returning true for every URL means the web view loads nothing by itself. Only
            // /social/ URLs are loaded here, so all others, including the root, stop at this
            // point.
            if (url.startsWith(socialUrl)) {
                webView.loadUrl(url);
            }

            return true;
        }
    };

    @Override
    protected void log(String msg) {
        // The tag doubles as a prefix, which is joined to the message with no separator.
        Log.d("ThirdPartyLoginActivity",
                "ThirdPartyLoginActivity" + msg);
    }

    /**
     * Both factories target ThirdPartAuthLoginActivity, and their type values 0 and 1 match the
     * branches in onCreate.
     */
    public static Intent createWechatIntent(Context context, String accessToken) {
        Intent intent = new Intent(context, ThirdPartAuthLoginActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("weixin_access_token", accessToken);
        return intent;
    }

    public static Intent createWeiboIntent(Context context, String accessToken, String uid) {
        Intent intent = new Intent(context, ThirdPartAuthLoginActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("weibo_access_token", accessToken);
        intent.putExtra("uid", uid);
        return intent;
    }
}
