/*
 * Intercepts page navigations whose URL contains one of three track addresses, resolves each one
 * through TrackLinkResolver off the main thread, then hands the resolved address to UrlRouter or
 * loads it back into the browser view. The host activity provides the progress dialog, toasts and
 * error handling. onCreate must store the view before any resolution finishes, and onDestroy
 * cancels every pending resolution through the shared subscription list.
 */
package com.solvilix.biz.web.handler;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.solvilix.base.http.SBRespHandler;
import com.solvilix.base.http.exception.RespException;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.utils.UrlRouter;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.SubscriptionList;
import rx.schedulers.Schedulers;
import track.TrackLinkResolver;
import webview.api.BrowserView;

/**
 * web host 有自定义的url track，需要特殊处理。
 */

public class TrackListener extends WebViewListenerAdapter {

  /**
   * The static strings below are compile-time constants, so they already hold their values when
   * these instance initializers run.
   */
  private final Pattern PATTERN_SOLVILIX_WEB_SITE_TRACK_URL = Pattern.compile(SOLVILIX_WEB_SITE_TRACK_URL);
  private final Pattern PATTERN_SOLVILIX_WEB_SITE_TRACK_URL_2 = Pattern.compile(SOLVILIX_WEB_SITE_TRACK_URL_2);
  private final Pattern PATTERN_SOLVILIX_WEB_SITE_TRACK_URL_3 = Pattern.compile(SOLVILIX_WEB_SITE_TRACK_URL_3);

  private static final String SOLVILIX_WEB_SITE_TRACK_URL = "(http|https)://www.vocabsite.example/track/";
  private static final String SOLVILIX_WEB_SITE_TRACK_URL_2 = "(http|https)://h10.vocabsite.example/s/track";
  private static final String SOLVILIX_WEB_SITE_TRACK_URL_3 = "(http|https)://s.vocabsite.example";

  /**
   * Set by onCreate and used when a resolved address falls back to a load in this view.
   */
  private BrowserView mWebView;
  private BizActivity mActivity;
  /**
   * Collects every resolution this listener starts, so that onDestroy can cancel them together.
   */
  private SubscriptionList mSubscriptionList;

  protected TrackListener(WebViewHost host) {
    super(host);
    // The host's activity must be a BizActivity, or this cast throws ClassCastException.
    mActivity = (BizActivity) host.getActivity();
    mSubscriptionList = new SubscriptionList();
  }

  @Override public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
    mWebView = webView;
  }

  /**
   * find() matches anywhere in the URL, not only at its start. All three checks take the same
   * action and are tried in order. A true result reports the URL as taken here, and false leaves
   * it to the caller.
   */
  @Override public boolean onUrlLoading(String url) {
    if (PATTERN_SOLVILIX_WEB_SITE_TRACK_URL.matcher(url).find()) {
      dynamicAnalyseTrackUrl(url);
      return true;
    }
    if (PATTERN_SOLVILIX_WEB_SITE_TRACK_URL_2.matcher(url).find()) {
      dynamicAnalyseTrackUrl(url);
      return true;
    }
    if (PATTERN_SOLVILIX_WEB_SITE_TRACK_URL_3.matcher(url).find()) {
      dynamicAnalyseTrackUrl(url);
      return true;
    }
    return false;
  }

  @Override public void onDestroy() {
    // Unsubscribing drops the callbacks of resolutions still in flight, so they do not reach the
    // view or the activity after destruction.
    mSubscriptionList.unsubscribe();
  }

  /**
   * track url, 需要跳转取得导航地址后才能进行分发.
   * 取得地址后,若无法作为外部链接处理,则在当前WebView中加载.
   * @param url track url
   */
  private void dynamicAnalyseTrackUrl(String url) {
    // The dialog is dismissed on success, and on failure by handleRespException.
    mActivity.showProgressDialog();
    // Resolution runs on Schedulers.io() and results are delivered through
    // AndroidSchedulers.mainThread(), so handleTrackUrl runs where it can touch views.
    mSubscriptionList.add(TrackLinkResolver.getInstance(mActivity).resolveRedirect(url)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SBRespHandler() {
          @Override public void onSuccess(Object response) {
            // The resolver's result is expected to be the target URL as a String, and any other
            // type throws here.
            handleTrackUrl((String) response);
          }

          public void handleTrackUrl(String url) {
            mActivity.dismissProgressDialog();
            if (!UrlRouter.openUrlWithFlag(mActivity, url, true)) {
              mWebView.loadUrl(url);
            }
          }

          @Override public void onFailure(RespException e) {
            if (!mActivity.handleRespException(e)) {
              mActivity.showToast(e.getMessage());
            }
          }
        }));
  }
}
