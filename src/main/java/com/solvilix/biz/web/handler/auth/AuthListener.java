/*
 * Intercepts two native URL forms loaded in a web view and runs third-party sign-in for the
 * channel they name. An oauth/<channel> URL stores an optional decoded redirect_url; on success it
 * opens a bind page in a new web activity for result, then reloads the redirect when that activity
 * returns. An oauth/user_info URL takes the channel from its query, and on success passes the code
 * to window.updateOAuthUserInfo in the current page. The chosen SnsAuthCallback waits in
 * mCurrentHandler until a success listener consumes it. The ShareManager is built lazily, receives
 * activity results through the host's callbacks and is released on destroy.
 */
package com.solvilix.biz.web.handler.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.Nullable;

import logging.Logger;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.sharing.sdk.qq.QqShareHandler;
import com.solvilix.biz.sharing.sdk.weibo.WeiboShareHandler;
import com.solvilix.biz.sharing.sdk.wechat.WechatShareHandler;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import app.presenter.Presenter;
import app.result.ActivityHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.share3.ShareManager;

import com.solvilix.biz.web.host.WebViewHost;

import org.apache.commons.lang.StringUtils;

import webview.api.BrowserView;

/**
 * 处理三方授权
 */
public class AuthListener extends WebViewListenerAdapter {

    /**
     * Group 1 is the channel and group 3 is the raw redirect_url value. The query part is
     * optional, so group 3 can be null. For example, ".../oauth/qq/?redirect_url=a%2Fb" gives
     * channel "qq" and group 3 "a%2Fb".
     */
    private static final String SNS_AUTH_URL = "^exampleapp.native.app://oauth/(wechat|weibo|qq|apple|google)/(\\?redirect_url=(.+))?";
    private static final Pattern PATTERN_SNS_AUTH = Pattern.compile(SNS_AUTH_URL);
    private ShareManager mSolvilixAuthHelper;
    private final Activity mActivity;

    /**
     * Callback for the authorization in progress. Each success listener calls it at most once and
     * then clears it, and a new snsAuth call replaces it.
     */
    private volatile SnsAuthCallback mCurrentHandler;
    private BrowserView mWebView;

    private interface SnsAuthCallback {
        void onQqToken(String authCode);

        void onWeiboToken(String authCode);

        void onWechatToken(String authCode);
    }

    /**
     * 修改 avatar 会拦截的协议
     */
    private static final String AVATAR_BIND_URL = "^exampleapp.native.app://oauth/user_info\\?(.+)";
    private static final Pattern AVATAR_BIND_PATTERN = Pattern.compile(AVATAR_BIND_URL);

    /**
     * Avatar flow: the code from every channel goes to the same page function.
     */
    private final SnsAuthCallback mProfileAvatarSyncHandler = new SnsAuthCallback() {
        @Override
        public void onQqToken(String authCode) {
            updateOAuthUserInfo(authCode);
        }

        @Override
        public void onWeiboToken(String authCode) {
            updateOAuthUserInfo(authCode);
        }

        @Override
        public void onWechatToken(String authCode) {
            updateOAuthUserInfo(authCode);
        }

        // Does nothing until onCreate has supplied the web view.
        private void updateOAuthUserInfo(String authCode) {
            if (mWebView != null) {
                mWebView.injectScript(String.format("window.updateOAuthUserInfo(\"%s\")", authCode));
            }
        }
    };

    /**
     * 第三方账号绑定
     */
    private final SnsAuthCallback m3rdBindHandler = new SnsAuthCallback() {
        @Override
        public void onQqToken(String authCode) {
            // Bind flow: each channel builds its bind URL and opens it in a new web activity with
            // BayThirdPartyBindWebListener attached. BIND_REQUEST_CODE lets onActivityResult
            // reload mAuthRedirectToUrl afterwards.
            String url = BayThirdPartyBindWebListener.createQQUrl(mActivity, authCode);
            Intent intent = new WebIntentBuilder(mActivity)
                    .setUrl(url)
                    .addListener(BayThirdPartyBindWebListener.class)
                    .build();
            mActivity.startActivityForResult(intent, BIND_REQUEST_CODE);
        }

        @Override
        public void onWeiboToken(String authCode) {
            String url = BayThirdPartyBindWebListener.createWeiboUrl(authCode);
            Intent intent = new WebIntentBuilder(mActivity)
                    .setUrl(url)
                    .addListener(BayThirdPartyBindWebListener.class)
                    .build();
            mActivity.startActivityForResult(intent, BIND_REQUEST_CODE);
        }

        @Override
        public void onWechatToken(String authCode) {
            String url = BayThirdPartyBindWebListener.createWechatUrl(mActivity, authCode);
            Intent intent = new WebIntentBuilder(mActivity)
                    .setUrl(url)
                    .addListener(BayThirdPartyBindWebListener.class)
                    .build();
            mActivity.startActivityForResult(intent, BIND_REQUEST_CODE);
        }
    };
    // 从绑定页返回后需要重定向的地址
    private String mAuthRedirectToUrl;
    /**
     * Shared by all three bind launches. Any result carrying it triggers the redirect reload.
     */
    private static final int BIND_REQUEST_CODE = 2301;

    /**
     * Creates the ShareManager and wires its listeners once. Every auth entry point and
     * onActivityResult go through here, so the listeners exist before any result arrives.
     */
    private ShareManager getSolvilixAuthHelper() {
        if (mSolvilixAuthHelper == null) {
            mSolvilixAuthHelper = new ShareManager(mActivity);
            mSolvilixAuthHelper.getQqShare().setListener(new QqShareHandler.QqShareListener() {
                @Override
                public void onCancel() {
                    Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();;
                }

                @Override
                public void onError(int errorCode, String errorMessage, String detail) {
                    Toast.makeText(mActivity, "授权失败: " + errorCode + "/" + errorMessage + "/" + detail, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String authCode) {
                    // The null check drops a success that arrives after the pending handler was
                    // already consumed.
                    if (mCurrentHandler != null) {
                        mCurrentHandler.onQqToken(authCode);
                        mCurrentHandler = null;
                    }
                }
            });

            mSolvilixAuthHelper.getWeiboShare().setListener(new WeiboShareHandler.WeiboShareListener() {
                @Override
                public void onFailure(String code, String msg) {
                    Toast.makeText(mActivity, "授权失败: " + msg + "/" + code, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(@Nullable String accessToken, String errorCode) {
                    if (mCurrentHandler != null) {
                        // A null token is shown as a failure but still clears the pending handler,
                        // so the user has to start again.
                        if (accessToken == null) {
                            Toast.makeText(mActivity, "授权失败: 无法获取 accessToken，请再试一次", Toast.LENGTH_SHORT).show();
                        } else {
                            mCurrentHandler.onWeiboToken(accessToken);
                        }
                        mCurrentHandler = null;
                    }
                }
            });

            mSolvilixAuthHelper.getWechatShare().setListener(new WechatShareHandler.WechatShareListener() {
                @Override
                public void onFailure(int type, String msg) {
                    Toast.makeText(mActivity, "授权失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(mActivity, "授权取消", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(String authCode) {
                    if (mCurrentHandler != null) {
                        mCurrentHandler.onWechatToken(authCode);
                        mCurrentHandler = null;
                    }
                }
            });

            // These two listeners override nothing, so no SnsAuthCallback is called for apple or
            // google results.
            mSolvilixAuthHelper.getLinkShare().setListener(new Presenter.Listener() {
            });
            mSolvilixAuthHelper.getThirdPartyShare().setCallback(new ActivityHandler.Callback() {
            });
        }
        return mSolvilixAuthHelper;
    }

    protected AuthListener(WebViewHost host) {
        super(host);
        mActivity = host.getActivity();
        // Only onActivityResult adds behaviour; every other override just calls the interface
        // default.
        host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
            @Override
            public void onCreate(Intent intent, Bundle bundle) {
                WebViewHost.ActivityCallbacks.super.onCreate(intent, bundle);
            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return WebViewHost.ActivityCallbacks.super.onOptionsItemSelected(item);
            }

            @Override
            public boolean onCreateOptionsMenu(Menu menu) {
                return WebViewHost.ActivityCallbacks.super.onCreateOptionsMenu(menu);
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                // Forwarded before anything else, so the sign-in handlers receive their results on
                // every request code.
                getSolvilixAuthHelper().onActivityResult(requestCode, resultCode, data);
                // The Google sign-in screen answers here, so the progress dialog shown when it
                // started closes here, whatever the answer.
                dismissProgressDialog();
                // Runs whatever result code the bind activity returned. The page loads the
                // redirect stored by onUrlLoading, and a missing redirect leaves the page as it
                // is.
                if (requestCode == BIND_REQUEST_CODE) {
                    if (mWebView != null && !TextUtils.isEmpty(mAuthRedirectToUrl)) {
                        mWebView.loadUrl(mAuthRedirectToUrl);
                    }
                }
            }

            @Override
            public boolean onBackPressed() {
                return WebViewHost.ActivityCallbacks.super.onBackPressed();
            }

            @Override
            public void onDestroy() {
                WebViewHost.ActivityCallbacks.super.onDestroy();
            }

            @Override
            public void onNewIntent(Intent intent) {
                WebViewHost.ActivityCallbacks.super.onNewIntent(intent);
            }

            @Override
            public void onPause() {
                WebViewHost.ActivityCallbacks.super.onPause();
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return WebViewHost.ActivityCallbacks.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onRestoreInstanceState(Bundle bundle) {
                WebViewHost.ActivityCallbacks.super.onRestoreInstanceState(bundle);
            }

            @Override
            public void onResume() {
                WebViewHost.ActivityCallbacks.super.onResume();
            }

            @Override
            public void onSaveInstanceState(Bundle bundle) {
                WebViewHost.ActivityCallbacks.super.onSaveInstanceState(bundle);
            }

            @Override
            public void onStart() {
                WebViewHost.ActivityCallbacks.super.onStart();
            }

            @Override
            public void onStop() {
                WebViewHost.ActivityCallbacks.super.onStop();
            }
        });
    }

    /**
     * A null or unknown channel matches no branch. The handler is then stored but no sign-in
     * starts.
     */
    private void snsAuth(String originChannel, SnsAuthCallback cb) {
        mCurrentHandler = cb;
        if (TextUtils.equals(originChannel, "wechat")){ //微信登录
            wechatAuth();
        }else if (TextUtils.equals(originChannel, "qq")){//qq登录
            qqAuth();
        }
        else if (TextUtils.equals(originChannel, "weibo")){//微博登录
            weiboAuth();
        }
        else if (TextUtils.equals(originChannel, "apple")){//苹果登录
            appleAuth();
        }else if (TextUtils.equals(originChannel, "google")){//google登录
            googleAuth();
        }
    }

    private void appleAuth() {
        getSolvilixAuthHelper().getLinkShare().start();
    }

    private void googleAuth() {
        getSolvilixAuthHelper().getThirdPartyShare().start();
        showProgressDialog();
    }

    private void wechatAuth() {
        getSolvilixAuthHelper().getWechatShare().authorize();
    }

    private void qqAuth() {
        // Only QQ authorization is wrapped; a thrown exception is logged and shown as a toast.
        try {
            getSolvilixAuthHelper().getQqShare().authorize();
        } catch (Exception tr){
            Logger.exception("AuthListener", tr);
            Toast.makeText(mActivity, "唤起QQ授权失败", Toast.LENGTH_SHORT).show();;
        }
    }

    private void weiboAuth() {
        getSolvilixAuthHelper().getWeiboShare().authorize();
    }

    /**
     * Splits on "&" and then "=", keeping only pairs that yield exactly two non-empty pieces, so
     * "a=" and "a=b=c" are skipped. Values are not URL-decoded, and repeated keys collect in
     * order. For example, "channel=qq&x=1&channel=wechat" gives channel → [qq, wechat].
     */
    private static Map<String, List<String>> parseQueryParameters(String queryString) {

        Map<String, List<String>> queryParameters = new HashMap<>();
        queryString = StringUtils.trimToEmpty(queryString);
        if (StringUtils.isBlank(queryString)) return queryParameters;

        String[] kvs = StringUtils.split(queryString, "&");
        for (String kv : kvs) {
            String[] pkv = StringUtils.split(kv, "=");
            if (pkv != null && pkv.length == 2) {
                List<String> vs = queryParameters.get(pkv[0]);
                if (vs == null) vs = new ArrayList<>();
                vs.add(pkv[1]);
                queryParameters.put(pkv[0], vs);
            }
        }
        return queryParameters;
    }
    /**
     * Returns null when the key is absent or has no values.
     */
    private String getFirstValue(Map<String, List<String>> params, String key) {
        List<String> vs = params.get(key);
        if (vs != null && vs.size() > 0) {
            return vs.get(0);
        }
        return null;
    }

    /**
     * Claims exactly the two URL forms that onUrlLoading acts on. Both patterns start with "^", so
     * find only matches at the start of the URL.
     */
    @Override
    public boolean checkNativeCall(String url){
        Matcher m = PATTERN_SNS_AUTH.matcher(url);
        if(m.find()) {
            return true;
        }

        m = AVATAR_BIND_PATTERN.matcher(url);
        if (m.find()) {
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        this.mWebView = webView;
    }

    @Override
    public void onDestroy() {
        if (mSolvilixAuthHelper != null) {
            mSolvilixAuthHelper.release();
        }
    }

    @Override
    public boolean onUrlLoading(String url) {
        Matcher m = PATTERN_SNS_AUTH.matcher(url);
        if(m.find()) {
            String channel = m.group(1);
            // Reset on each request so a redirect from an earlier request is not reused.
            String redirectTo = "";
            // group(3) is null when the URL has no redirect_url part.
            if (m.groupCount() >= 3 && m.group(3) != null) {
                try {
                    redirectTo = URLDecoder.decode(m.group(3), "utf-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    Logger.exception("AuthListener", e);
                    // A badly encoded redirect still consumes the URL, but no sign-in starts and
                    // the stored redirect stays unchanged.
                    return true;
                }
            }
            mAuthRedirectToUrl = redirectTo;
            snsAuth(channel, m3rdBindHandler);
            return true;
        }

        m = AVATAR_BIND_PATTERN.matcher(url);
        if (m.find()) {
            // Group 1 is everything after "user_info?"; for example, "channel=weibo" yields
            // channel "weibo".
            String effectiveUrl = m.group(1);
            Map<String, List<String>> params = parseQueryParameters(effectiveUrl);
            String channel = getFirstValue(params, "channel");
            snsAuth(channel, mProfileAvatarSyncHandler);
            return true;
        }

        return false;
    }

    private void showProgressDialog() {
        // Only BizActivity hosts show the dialog; for any other activity this does nothing.
        if(mActivity instanceof BizActivity) {
            ((BizActivity)mActivity).showProgressDialog();
        }
    }

    private void dismissProgressDialog() {
        if(mActivity instanceof BizActivity) {
            ((BizActivity)mActivity).dismissProgressDialog();
        }
    }
}
