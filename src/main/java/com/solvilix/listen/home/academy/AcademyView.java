/*
 * Wraps the course web page in a pull-to-refresh layout and drives it through show, resume,
 * onPause and destroy. The web container is created lazily on the first refresh. The page URL is
 * fetched from ListenService2 once, cached in url, and loaded with an is_night_mode parameter.
 * loadState goes from 0 to 1 when a load is requested, then to 2 or 3 when the page finishes,
 * depending on whether a negative error code was seen; a failed URL fetch also sets it to 3. Only
 * states 0 and 3 trigger a new load.
 */
package com.solvilix.listen.home.academy;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solvilix.base.http.resp.v3.sb.SBRespController;
import com.solvilix.base.http.resp.v3.sb.SBRespHandler;
import com.solvilix.biz.common.utils.DayNightModeUtils;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.listen.R;
import com.solvilix.listen.common.api.service.ListenService2;
import com.solvilix.listen.common.web.ListenerBackListener;

import app.host.ActivityHost;
import logging.Logger;
import rx.android.schedulers.AndroidSchedulers;
import app.webview.WebViewClientAdapter;
import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import webview.WebContainerCallback;
import webview.WebContainerFactory;
import webview.api.BrowserView;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;

/**
 * 课程网页视图，外层包裹下拉刷新
 */
public class AcademyView {

  private final Activity activity;
  private final WebContainerFactory webViewFactory;
  private final SwipeRefreshLayout refreshLayout;
  private final ListenerBackListener.OnBackListener backListener;
  private final WebContainerCallback containerHost;
  /**
   * Holds the URL fetch subscriptions; destroy unsubscribes the whole composite.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * 课程页地址
   */
  private String url;
  /**
   * 课程页当前是否可见状态
   */
  private boolean visible = false;
  /**
   * 课程页当前加载状态
   * 0-初始状态 1-加载中 2-加载成功 3-加载失败
   */
  private int loadState = 0;

  @Nullable private BayWebViewContainer webContainer;

  public AcademyView(
      Activity activity, ListenerBackListener.OnBackListener backListener,
      WebContainerCallback containerHost) {
    this.refreshLayout = new SwipeRefreshLayout(activity);
    this.activity = activity;
    this.backListener = backListener;
    this.containerHost = containerHost;
    webViewFactory = new WebContainerFactory(activity, refreshLayout);

    refreshLayout.setColorSchemeResources(R.color.color_26b396);
    refreshLayout.setOnRefreshListener(() -> reloadPage());
    // The pull gesture only starts when the web page is scrolled to its top; otherwise the swipe
    // scrolls the page.
    refreshLayout.setOnChildScrollUpCallback((parent, child) -> canChildScrollUp(parent, child));
  }

  private void fetchUrl() {
    // Once a fetch has succeeded, the cached url is reused, so later loads, including retries
    // after state 3, skip the network request.
    if (!TextUtils.isEmpty(url)) {
      loadUrlWithNightMode(url);
      return;
    }
    Subscription subscription = ListenService2.getInstance(activity)
        .getCourseWebPage()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(e -> {
          loadState = 3;
          refreshLayout.setRefreshing(false);
        })
        .subscribe(SBRespController.create(null, new SBRespHandler<String>() {
          @Override public void onSuccess(String data) {
            // The raw URL is cached and the night-mode parameter is appended on each load, so
            // every retry uses the current theme.
            url = data;
            loadUrlWithNightMode(data);
          }
        }));
    subscriptions.add(subscription);
  }

  private static void log(String message) {
    Logger.log("AcademyView", message);
  }

  private void reloadPage() {
    if (webContainer == null) {
      return;
    }
    webContainer.getWebView().reload();
  }

  private boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
    return webContainer != null && webContainer.getWebView().getWebScrollY() > 0;
  }

  private void loadUrlWithNightMode(String url) {
    if (webContainer == null) {
      return;
    }

    // For example, "/course" in night mode becomes "/course?is_night_mode=true", and "/course?a=1"
    // in day mode becomes "/course?a=1&is_night_mode=false".
    String newUrl = new StringBuilder().append(url)
        .append(url.contains("?") ? "&" : "?")
        .append("is_night_mode=")
        .append(DayNightModeUtils.shouldUseNightMode() ? "true" : "false")
        .toString();
    webContainer.getWebView().loadUrl(newUrl);
  }

  private void ensureWebView() {
    // Three cases: the factory reports loaded, so return without touching the spinner; a container
    // exists but is not loaded, so only show the spinner; neither holds, so create the container.
    if (webViewFactory.isLoaded()) {
      log("web view loaded");
      return;
    }
    if (webContainer != null) {
      refreshLayout.setRefreshing(true);
      return;
    }
    log("load web view");
    refreshLayout.setRefreshing(true);
    ActivityHost host = new ActivityHost(activity);
    webContainer = webViewFactory.createContainer(
        host,
        new AcademyDefaultWebViewListener(host, backListener),
        new WebViewClientAdapter() {
          // Per-page error flag: onPageStarted resets it, only negative codes set it, and
          // onPageFinished reads it to choose state 2 or 3.
          private int lastErrorCode = 0;

          @Override public boolean shouldOverrideUrl(String url) {
            // Returning false lets the web view load every navigation itself.
            return false;
          }

          @Override public void onReceiveError(
              BrowserView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            log("onReceivedError2: " + error.getDescription() + ", code: " + errorCode);
            if (errorCode < 0) {
              lastErrorCode = errorCode;
            }
          }

          @Override public void onPageStarted(String url) {
            log("on page started");
            lastErrorCode = 0;
          }

          @Override public void onReceivedError(
              BrowserView view, int errorCode, String description, String failingUrl) {
            log("onReceivedError1: " + description + " , code: " + failingUrl);
            if (errorCode < 0) {
              lastErrorCode = errorCode;
            }
          }

          @Override public void onPageFinished(String url) {
            log("on page finished");
            // For example, a -2 error reported during the load gives state 3, so the next show or
            // resume loads the cached url again.
            loadState = (lastErrorCode == 0) ? 2 : 3;
            // The focus hook only fires while the view is visible, so a page that finishes loading
            // in the background is not told it has focus.
            if (visible) {
              resumeCoursePage();
            }
            refreshLayout.setRefreshing(false);
          }
        });
    // containerHost is told about the container right after it is created, before any URL has been
    // loaded into it.
    containerHost.onContainerReady(webContainer);
  }

  private void pauseCoursePage() {
    if (webContainer == null) {
      return;
    }
    // The "hook &&" guard keeps the injected script from throwing on pages that do not define the
    // hook.
    webContainer.getWebView().injectScript("window.onAppCoursePageBlur && window.onAppCoursePageBlur()");
  }

  private void resumeCoursePage() {
    if (webContainer == null) {
      return;
    }
    webContainer.getWebView().injectScript("window.onAppCoursePageFocus && window.onAppCoursePageFocus()");
  }

  /**
   * ensureWebView must run first, since the focus hook and the URL load both need a container. In
   * state 2 only the focus hook runs; in state 1 a load is already in progress, so nothing is
   * done.
   */
  private void refreshContent() {
    ensureWebView();
    if (loadState == 2) {
      resumeCoursePage();
    }
    if (loadState == 0 || loadState == 3) {
      log("need to load url");
      loadState = 1;
      fetchUrl();
    } else {
      log("do not need to load url");
    }
  }

  public View getView() {
    return refreshLayout;
  }

  public void onPause() {
    // Clearing visible stops a later onPageFinished from firing the focus hook; the blur hook only
    // runs for a page that has finished loading.
    visible = false;
    if (loadState == 2) {
      pauseCoursePage();
    }
  }

  /**
   * Unlike resume, show does not set visible, so a load started here fires no focus hook when it
   * finishes unless resume has marked the view visible.
   */
  public void show() {
    refreshContent();
  }

  public void destroy() {
    // Only cancels the pending URL fetch subscriptions.
    subscriptions.unsubscribe();
  }

  public void resume() {
    visible = true;
    refreshContent();
  }
}
