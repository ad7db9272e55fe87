package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;
import webview.api.BrowserView;

public class BackListener extends WebViewListenerAdapter {
  /**
   * With the leading ^ and find(), any URL that begins with this prefix matches, including one
   * that carries a query string.
   */
  private static final String URL_BACK = "^solvilix.native.app://webview/back";
  private static final Pattern PATTERN_BACK = Pattern.compile(URL_BACK);
  private BrowserView mWebView;

  protected BackListener(WebViewHost host) {
    super(host);
  }

  @Override
  public boolean checkNativeCall(String url) {
    return PATTERN_BACK.matcher(url).find();
  }

  @Override
  public void onCreate(BrowserView WebView, @Nullable Bundle savedInstanceState) {
    super.onCreate(WebView, savedInstanceState);
    mWebView = WebView;
  }

  @Override
  public boolean onUrlLoading(String url) {
    if (checkNativeCall(url)) {
      // Before onCreate the back URL is not consumed and false is returned, so other listeners
      // still see it.
      if (mWebView != null) {
        if (mWebView.canGoBack()) {
          mWebView.goBack();
        } else {
          mWebViewHost.getActivity().finish();
        }
        return true;
      }
    }
    return false;
  }
}
