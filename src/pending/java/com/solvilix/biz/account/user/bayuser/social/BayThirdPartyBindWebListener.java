/*
 * Completes linking a third-party account inside a web view. The builders fill BIND_URL the same
 * way the login listener fills its URL, and the page is set to show progress starting at 2 without
 * an error page. When a navigation reaches the path "/quit", the login cookies for wordapp.example
 * are copied to the app and the hosting activity finishes, at most once per instance.
 */
package com.solvilix.biz.account.user.bayuser.social;

import android.content.Context;
import android.net.Uri;

import com.solvilix.base.http.cookiestore.CookieSyncManager;
import com.solvilix.biz.web.core.IWebView;
import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.biz.web.util.WebViewBinder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

public class BayThirdPartyBindWebListener extends DefaultWebViewListener {

  private static final String BIND_URL =
      "https://web.wordapp.example/web/account/social-login/complete?" +
          "delay=2000&next=wordapp.native.app%3A%2F%2Fwebview%2Fquit&app_name={name}&oauth_code={token}&type={type}";
  private static final String URL_QUIT = "/quit";

  private WebViewHost mWebViewHost;

  /**
   * Keeps the cookie sync and finish from running twice when both onPageStarted and onUrlLoading
   * see the quit URL. It is never reset.
   */
  private boolean mIsLoginSuccess = false;

  /**
   * Uses the same package-name lookup as the login listener; only the base URL differs.
   */
  public static String createWechatUrl(Context context, String token) {
    String url = BIND_URL;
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
    String url = BIND_URL;
    String appName = "WEIBO_OAUTH";
    return url.replace("{type}", "weibo").replace("{name}", appName).replace("{token}", token);
  }

  public static String createQQUrl(Context context, String token) {
    String url = BIND_URL;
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

  protected BayThirdPartyBindWebListener(WebViewHost host) {
    super(host);
    this.mWebViewHost = host;
  }

  @Override
  public void onCreate(IWebView webView) {
    super.onCreate(webView);

    // 显示进度条
    webView.getConfig().setShowProgress(true);

    webView.getConfig().setFirstProgress(2);

    // 不显示加载失败页面
    webView.getConfig().setShowErrorPage(false);

    webView.applyConfig();

    // Binding happens after applyConfig, so the web view is attached to the activity with the
    // settings above already applied.
    WebViewBinder.bind(mWebViewHost.getActivity(), webView);
  }

  @Override
  public void onPageStarted(String url) {
    super.onPageStarted(url);

    String path = Uri.parse(url).getPath();

    if (URL_QUIT.equals(path) && !mIsLoginSuccess) {
      mIsLoginSuccess = true;

      // 登录 cookie 同步到 app
      CookieSyncManager.syncCookieToApp(mWebViewHost.getActivity(), "wordapp.example");

      mWebViewHost.getActivity().finish();
    }
  }

  @Override
  public boolean onUrlLoading(String url) {
    String path = Uri.parse(url).getPath();
    if (URL_QUIT.equals(path) && !mIsLoginSuccess) {
      mIsLoginSuccess = true;
      // 登录 cookie 同步到 app
      CookieSyncManager.syncCookieToApp(mWebViewHost.getActivity(), "wordapp.example");
      mWebViewHost.getActivity().finish();
      // Returning true claims the quit URL so it is not handed to the default listener.
      return true;
    } else {
      return super.onUrlLoading(url);
    }
  }
}
