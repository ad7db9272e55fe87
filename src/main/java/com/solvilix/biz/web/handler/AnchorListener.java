/*
 * Tags the host activity in ActivityTracker with the "anchor" query value of each URL that starts
 * loading or is about to load. URLs that set "bay_is_oinwv" to true are not tagged. Every callback
 * returns false, so this listener never claims a native call or a URL load.
 */
package com.solvilix.biz.web.handler;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.host.WebViewHost;
import app.activity.ActivityTracker;

public class AnchorListener extends WebViewListenerAdapter {

  protected AnchorListener(WebViewHost host) {
    super(host);
  }

  /**
   * Null or empty URLs are ignored. Parse and lookup errors are only printed, so navigation goes
   * on. Example: "?anchor=home" tags the activity "home", and "?anchor=home&bay_is_oinwv=true"
   * tags nothing.
   */
  private void saveAnchor(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Uri uri;
    try {
      uri = Uri.parse(url);
      String anchor = uri.getQueryParameter("anchor");
      // Boolean.parseBoolean gives false for a missing value or anything but "true" in any case,
      // so an absent flag still allows tagging.
      boolean mustUseWebView = Boolean.parseBoolean(uri.getQueryParameter("bay_is_oinwv"));
      if (!TextUtils.isEmpty(anchor) && !mustUseWebView) {
        ActivityTracker.getInstance().setActivityTag(mWebViewHost.getActivity(), anchor);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public boolean checkNativeCall(String url) {
    return false;
  }

  @Override
  public void onPageStarted(String url) {
    super.onPageStarted(url);
    saveAnchor(url);
  }

  @Override
  public boolean onUrlLoading(@Nullable String url) {
    saveAnchor(url);
    return false;
  }
}
