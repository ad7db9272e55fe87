/*
 * Bridges web pages to native QQ, Weibo and WeChat sign-in. onUrlLoading catches the custom oauth
 * URL, remembers its decoded redirect target and starts the chosen platform's authorization
 * through the helper built in the constructor. A successful authorization opens the account
 * service's bind screen under one shared request code. When a result for that code comes back, the
 * saved redirect is loaded in the WebView. Every activity result is passed to the helper first,
 * and only then checked for the bind request code.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.bay.lib.service.ServiceManager;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.biz.common.utils.QqConfig;
import com.solvilix.biz.common.utils.WechatConfig;
import com.solvilix.biz.sharing.sdk.SharingService;
import com.solvilix.biz.sharing.sdk.auth.SnsAuthHelper;
import com.solvilix.biz.sharing.sdk.qq.QqAuthenticator;
import com.solvilix.biz.sharing.sdk.wechat.WechatAuthenticator;
import com.solvilix.biz.sharing.sdk.weibo.WeiboAuthenticator;
import com.solvilix.biz.sns.WeiboConfig;
import com.solvilix.biz.web.core.IWebView;
import com.solvilix.biz.web.host.WebViewEventListener;
import com.solvilix.biz.web.host.WebViewHost;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AuthListener extends WebViewListenerAdapter {

    /**
     * Group 1 is the platform. Group 2 is everything after redirect_url= up to the end of the URL,
     * still URL-encoded and including any later & parameters. For example,
     * …/oauth/qq/?redirect_url=a%2Fb gives qq and a%2Fb.
     */
    private static final String SNS_AUTH_URL =
            "example.native.app://oauth/(wechat|weibo|qq)/\\?redirect_url=(.+)";
    private static final Pattern PATTERN_SNS_AUTH = Pattern.compile(SNS_AUTH_URL);

    private Activity mActivity;
    private SnsAuthHelper mSolvilixAuthHelper;

    /**
     * All three platforms' bind screens use this code, so the result handler cannot tell which
     * platform finished.
     */
    private static final int BIND_REQUEST_CODE = 2301;

    private IWebView mWebView;
    /**
     * Decoded redirect from the last auth URL. It is set before authorization starts and loaded
     * when the bind screen returns.
     */
    private String mAuthRedirectToUrl;

    protected AuthListener(WebViewHost host) {
        super(host);
        mActivity = host.getActivity();

        // Each platform callback turns a successful authorization into the matching
        // account-service bind intent. Cancel and failure only show a toast and leave the page
        // where it is.
        mSolvilixAuthHelper = ServiceManager.getInstance().getService(SharingService.class)
                .authenticate(mActivity, new SnsAuthHelper.Builder()
                        .qq(QqConfig.get(mActivity), new QqAuthenticator.Callback() {
                            @Override
                            public void onAuthSuccess(String qqOpenId) {
                                UserAccountService service = ServiceManager.getInstance().getService(UserAccountService.class);
                                mActivity.startActivityForResult(
                                        service.qqAuthIntent(mActivity, qqOpenId),
                                        BIND_REQUEST_CODE);

                            }

                            @Override
                            public void onAuthCancel() {
                                Toast.makeText(mActivity, "授权取消",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAuthFailed(int i, String error, String scope) {
                                Toast.makeText(mActivity, "授权失败: " + i + "/" + error + "/" + scope, Toast.LENGTH_SHORT).show();
                            }
                        })
                        .weibo(WeiboConfig.get(mActivity),
                                "https://api.weibo.com/oauth2/default.html",
                                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write",
                                new WeiboAuthenticator.Callback() {
                                    @Override
                                    public void onAuthSuccess(String code,
                                                              String userId) {
                                        UserAccountService service = ServiceManager.getInstance().getService(UserAccountService.class);
                                        mActivity.startActivityForResult(
                                                service.weiboAuthIntent(mActivity, code),
                                                BIND_REQUEST_CODE);
                                    }

                                    @Override
                                    public void onAuthFailed(String scope,
                                                             String error) {
                                        Toast.makeText(mActivity, "授权失败: " + error + "/" + scope,
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onAuthCancel() {
                                        Toast.makeText(mActivity, "授权取消",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                })
                        .wechat(WechatConfig.get(mActivity), new WechatAuthenticator.Callback() {
                            @Override
                            public void onAuthSuccess(String code) {
                                UserAccountService service = ServiceManager.getInstance().getService(UserAccountService.class);
                                mActivity.startActivityForResult(
                                        service.wechatAuthIntent(mActivity, code),
                                        BIND_REQUEST_CODE);
                            }

                            @Override
                            public void onAuthFailed() {
                                Toast.makeText(mActivity, "授权失败",
                                        Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onAuthCancel() {
                                Toast.makeText(mActivity, "授权取消",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }).build());

        // The helper sees every result first. The redirect loads only for the bind request code,
        // and only once onCreate has supplied the WebView and a redirect has been stored, whatever
        // the result code.
        host.addEventListener(new WebViewEventListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                mSolvilixAuthHelper.onActivityResult(requestCode, resultCode, data);

                if (requestCode == BIND_REQUEST_CODE
                        && mWebView != null
                        && !TextUtils.isEmpty(mAuthRedirectToUrl)) {
                    // 绑定流程返回后跳转到重定向页面
                    mWebView.loadUrl(mAuthRedirectToUrl);
                }
            }
        });
    }

    /**
     * Keeps the view used to load the redirect after binding.
     */
    @Override
    public void onCreate(IWebView webView) {
        mWebView = webView;
    }

    /**
     * Releases the authorization helper built in the constructor.
     */
    @Override
    public void onDestroy() {
        mSolvilixAuthHelper.release();
    }

    /**
     * Returns true for any URL matching the oauth pattern, even when decoding later fails and no
     * authorization starts.
     */
    @Override
    public boolean onUrlLoading(String url) {
        Matcher m = PATTERN_SNS_AUTH.matcher(url);
        if (m.find()) {
            String platform = m.group(1);
            String redirectToUrl = m.group(2);
            snsAuth(platform, redirectToUrl);
            return true;
        }
        return false;
    }

    /**
     * A decoding error, such as a malformed %-escape raising IllegalArgumentException, ends the
     * call silently: the previous redirect is kept and no authorization starts. The regex admits
     * only the three platform names, so after a successful decode one branch always runs.
     */
    private void snsAuth(String platform, String redirectUrl) {
        try {
            redirectUrl = URLDecoder.decode(redirectUrl, "utf-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return;
        }
        mAuthRedirectToUrl = redirectUrl;
        if (TextUtils.equals(platform, "wechat")) {
            wechatAuth();
        } else if (TextUtils.equals(platform, "weibo")) {
            weiboAuth();
        } else if (TextUtils.equals(platform, "qq")) {
            qqAuth();
        }
    }

    private void weiboAuth() {
        mSolvilixAuthHelper.weibo().authorize();
    }

    private void wechatAuth() {
        mSolvilixAuthHelper.wechat().authorize();
    }

    /**
     * Any exception thrown while starting QQ authorization is caught and shown as a toast instead.
     */
    private void qqAuth() {
        try {
            mSolvilixAuthHelper.qq().authorize();
        } catch (Exception e) {
            Toast.makeText(mActivity, "唤起QQ授权失败", Toast.LENGTH_SHORT).show();
        }
    }
}
