/*
 * Closes the hosting activity when the phone-binding page navigates to a path of exactly "/".
 * Every other URL goes to the default listener.
 */
package com.solvilix.biz.account.user.bayuser.login;

import android.net.Uri;

import com.solvilix.biz.web.host.WebViewHost;
import com.solvilix.biz.web.handler.DefaultWebViewListener;

/**
 * 登录绑定手机号的 listener
 */
public class BayLoginBindPhoneWebListener extends DefaultWebViewListener {
  public static final String URL =
      "https://web.wordapp.example/web/account/settings/set-phone?next=https%3a%2f%2fwww.wordapp.example";

  private static final String URL_HOME = "/";

  private WebViewHost mWebViewHost;

  protected BayLoginBindPhoneWebListener(WebViewHost host) {
    super(host);
    this.mWebViewHost = host;
  }

  @Override
  public boolean onUrlLoading(String url) {
    String path = Uri.parse(url).getPath();
    if (URL_HOME.equals(path)) {
      this.mWebViewHost.getActivity().finish();
      return true;
    } else {
      return super.onUrlLoading(url);
    }
  }
}
