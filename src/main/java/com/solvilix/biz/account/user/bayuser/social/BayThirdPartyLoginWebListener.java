/*
 * Completes a WeChat, Weibo or QQ login in a web view. The static builders fill the completion URL
 * with a provider type, an app name chosen by package name, and the OAuth code. The listener
 * clears web cookies on create, then waits for a navigation to path "/". At that point, guarded by
 * mIsLoginSuccess, it copies cookies to the app, fetches and saves the user, and goes to the main
 * screen. Users without a phone link are sent to the phone-binding page first.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.account.AccountRouter;
import com.solvilix.biz.account.user.bayuser.login.BayLoginBindPhoneWebListener;
import com.solvilix.biz.account.user.http.v3bay.UserConverter;
import com.solvilix.biz.account.user.sdk.v3bay.UserDetail;
import com.solvilix.biz.account.user.sdk.v3bay.UserSocial;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.AccountHelper;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.trello.rxlifecycle.ActivityEvent;

import f8.UserApi;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import webview.api.BrowserView;

/**
 * 处理第三方登录结果
 */
public class BayThirdPartyLoginWebListener extends DefaultWebViewListener {

  private static final String LOGIN_URL =
      "https://web.wordapp.example/web/account/social-login/complete?" +
          "type={type}&app_name={name}&oauth_code={token}";
  private static final String URL_HOME = "/";
  private static final int REQUEST_BIND_PHONE = 2701;

  private WebViewHost mWebViewHost;

  /**
   * Set before onLoginSuccess runs, so onPageStarted and onUrlLoading, which test the same
   * condition, start the login only once. Request failures reset it so a later navigation can
   * retry.
   */
  private boolean mIsLoginSuccess = false;

  /**
   * The checks are independent exact matches on the package name, so at most one applies, and any
   * other package keeps "unknown_android". For example, com.solvilix.reader yields
   * type=wechat&app_name=wechat_app_BOOK&oauth_code=<token>.
   */
  public static String createWechatUrl(Context context, String token) {
    String url = LOGIN_URL;
    String appName = "unknown_android";
    String packageName = context.getPackageName();
    if ("com.solvilix.words".equals(packageName)) {
      appName = "wechat_app_WORDS";
    }
    if ("com.solvilix.news".equals(packageName)) {
      appName = "wechat_app_NEWS";
    }
    if ("com.solvilix.listen".equals(packageName)) {
      appName = "wechat_app_LISTEN";
    }
    if ("com.solvilix.sentence".equals(packageName)) {
      appName = "wechat_app_SENTENCE";
    }
    if ("com.solvilix.speak".equals(packageName)) {
      appName = "wechat_app_SPEAK";
    }
    if ("com.solvilix.reader".equals(packageName)) {
      appName = "wechat_app_BOOK";
    }
    return url.replace("{type}", "wechat").replace("{name}", appName).replace("{token}", token);
  }

  public static String createWeiboUrl(String token) {
    String url = LOGIN_URL;
    String appName = "WEIBO_OAUTH";
    return url.replace("{type}", "weibo").replace("{name}", appName).replace("{token}", token);
  }

  public static String createQQUrl(Context context, String token) {
    String url = LOGIN_URL;
    String appName = "unknown_android";
    String packageName = context.getPackageName();
    if ("com.solvilix.words".equals(packageName)) {
      appName = "qq_word";
    }
    if ("com.solvilix.news".equals(packageName)) {
      appName = "qq_read";
    }
    if ("com.solvilix.listen".equals(packageName)) {
      appName = "qq_listen";
    }
    if ("com.solvilix.sentence".equals(packageName)) {
      appName = "qq_sentence";
    }
    if ("com.solvilix.speak".equals(packageName)) {
      appName = "qq_speak_android";
    }
    if ("com.solvilix.reader".equals(packageName)) {
      appName = "qq_book";
    }
    return url.replace("{type}", "qq").replace("{name}", appName).replace("{token}", token);
  }

  protected BayThirdPartyLoginWebListener(WebViewHost host) {
    super(host);
    this.mWebViewHost = host;
    // Only the request code is checked, so the binding page closing with any result sends the user
    // to the main screen and closes this activity.
    this.mWebViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
      @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_BIND_PHONE) {
          mWebViewHost.getActivity().startActivity(AccountRouter.getMainIntent(mWebViewHost.getActivity()));
          mWebViewHost.getActivity().finish();
        }
      }
    });
  }

  @Override public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);

    // 清除 WebView 的 cookie
    CookieSyncManager.createInstance(mWebViewHost.getActivity());
    // Clearing every cookie first means the session seen at the home path comes from this login.
    CookieManager.getInstance().removeAllCookie();
  }

  @Override public void onPageStarted(String url) {
    super.onPageStarted(url);

    String path = Uri.parse(url).getPath();

    if (URL_HOME.equals(path) && !mIsLoginSuccess) {
      mIsLoginSuccess = true;
      onLoginSuccess(url);
    }
  }

  @Override public boolean onUrlLoading(String url) {
    String path = Uri.parse(url).getPath();
    if (URL_HOME.equals(path) && !mIsLoginSuccess) {
      mIsLoginSuccess = true;
      onLoginSuccess(url);
      return true;
    } else {
      return super.onUrlLoading(url);
    }
  }

  /**
   * 登录成功处理
   */
  private void onLoginSuccess(String url) {
    // The host activity must be a BizActivity, because its lifecycle binding, toast and error
    // handling are used below.
    final BizActivity bizActivity = (BizActivity) mWebViewHost.getActivity();

    // 同步登录 cookie 到 app
    com.solvilix.base.http.cookiestore.CookieSyncManager.syncCookieToApp(bizActivity, url);

    // Runs on the IO scheduler, delivers on the main thread, and is unsubscribed at the activity's
    // DESTROY event.
    UserApi.getInstance(bizActivity)
        .fetchUserDetail()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bizActivity.<UserDetail>bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(new SBRespHandler<UserDetail>() {
          @Override public void onSuccess(UserDetail userDetail) {
            if (bizActivity.isFinishing()) {
              return;
            }
            AccountHelper.saveUser(bizActivity, UserConverter.toUser(userDetail));

            boolean isPhoneUser = false;
            // Any social entry with providerName "phone" marks the user as phone-bound. An empty
            // list leaves isPhoneUser false and opens the binding page.
            for (UserSocial social : userDetail.socials) {
              if (TextUtils.equals(social.providerName, "phone")) {
                isPhoneUser = true;
                break;
              }
            }
            if (isPhoneUser) {
              bizActivity.startActivity(AccountRouter.getMainIntent(bizActivity));
              bizActivity.finish();
            } else {
              // 未绑定手机则引导绑定手机
              Intent intent =
                  new WebIntentBuilder(bizActivity).setUrl(BayLoginBindPhoneWebListener.URL)
                      .setWebViewListener(BayLoginBindPhoneWebListener.class)
                      .build();
              // Started for result so the REQUEST_BIND_PHONE callback registered in the
              // constructor can move on when binding ends.
              bizActivity.startActivityForResult(intent, REQUEST_BIND_PHONE);
            }
          }

          @Override public void onFailure(RespException e) {
            // Cleared before the finishing check so a later navigation to the home path can run
            // the login again.
            mIsLoginSuccess = false;
            if (bizActivity.isFinishing()) {
              return;
            }
            // The raw message is shown as a toast only when handleRespException returns false.
            if (!bizActivity.handleRespException(e)) {
              bizActivity.showToast(e.getMessage());
            }
          }

          @Override public void onAuthenticationFailure() {
            mIsLoginSuccess = false;
            bizActivity.showToast("没有登录态，请重试");
          }
        });
  }
}
