/*
 * Owns one instance of each registered listener class and passes every WebView event to all of
 * them in registration order. Each instance copies the static class list through registerHandlers,
 * builds each class by reflection with its WebViewHost constructor, then lets subclasses adjust
 * the instances in onHandlerConfigure. A URL load goes to each child until one claims it.
 * Otherwise a URL with "bay_is_oinwv=true" opens in a new WebView activity, http and https are
 * left to the WebView, and an unclaimed "solvilix.native.app" URL shows a toast. Anything else is
 * sent to the system as a VIEW intent.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.WebViewHandlerException;
import com.solvilix.biz.web.handler.audio.RecordWebListener;
import com.solvilix.biz.web.handler.browser.BrowserOpenListener;
import com.solvilix.biz.web.handler.calendar.BayCalendarListener;
import com.solvilix.biz.web.handler.pdf.PdfListener;
import com.solvilix.biz.web.handler.shortcut.ShortcutListener;
import com.solvilix.biz.web.handler.webrec.WebRecListener;

import com.solvilix.biz.web.host.WebViewHost;
import logging.Logger;
import util.UriUtils;
import webview.api.BrowserView;
import webview.api.WebResourceError;
import webview.api.WebResourceRequest;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class DefaultWebViewListener extends WebViewListener {

  private static final String TAG = "DefaultWebViewListener";
  /**
   * This list is static and shared. Each instance copies it at construction, so an add or remove
   * affects only instances built afterwards. The order sets which child gets the first chance to
   * claim a URL.
   */
  private static final List<Class<? extends WebViewListener>> sGlobalWebViewListenerList = new ArrayList<>();

  static {
    sGlobalWebViewListenerList.add(NativeListener.class);
    sGlobalWebViewListenerList.add(QuitListener.class);
    sGlobalWebViewListenerList.add(DownloadListener.class);
    sGlobalWebViewListenerList.add(RenderFinishListener.class);
    sGlobalWebViewListenerList.add(ThemeListener.class);
    sGlobalWebViewListenerList.add(WindowListener.class);
    sGlobalWebViewListenerList.add(WechatOpenListener.class);
    sGlobalWebViewListenerList.add(QuitInterceptListener.class);
    sGlobalWebViewListenerList.add(BackListener.class);
    sGlobalWebViewListenerList.add(LogListener.class);
    sGlobalWebViewListenerList.add(SystemNotificationListener.class);
    sGlobalWebViewListenerList.add(ImageDownloadListener.class);
    sGlobalWebViewListenerList.add(DeviceInfoListener.class);
    sGlobalWebViewListenerList.add(AnchorListener.class);
    sGlobalWebViewListenerList.add(SnapshotListener.class);
    sGlobalWebViewListenerList.add(OpenExternalAppListener.class);
    sGlobalWebViewListenerList.add(JumpExternalAppListener.class);
    sGlobalWebViewListenerList.add(ContextMenuListener.class);
    sGlobalWebViewListenerList.add(ShortcutListener.class);
    sGlobalWebViewListenerList.add(BayCalendarListener.class);
    sGlobalWebViewListenerList.add(KeyboardListener.class);
    sGlobalWebViewListenerList.add(WebRecListener.class);
    sGlobalWebViewListenerList.add(WebViewInfoListener.class);
    sGlobalWebViewListenerList.add(PdfListener.class);
    sGlobalWebViewListenerList.add(AssetFontListener.class);
    sGlobalWebViewListenerList.add(FeedbackWebListener.class);
    sGlobalWebViewListenerList.add(BrowserOpenListener.class);
    sGlobalWebViewListenerList.add(RecordWebListener.class);
    sGlobalWebViewListenerList.add(ScreenshotListener.class);
  }

  /**
   * Appends, so an added class runs after the built-in ones. A class added twice yields two
   * instances.
   */
  public static void addGlobalWebViewListener(Class<? extends WebViewListener> classType) {
    sGlobalWebViewListenerList.add(classType);
  }

  /**
   * List.remove removes only the first equal entry.
   */
  public static void removeGlobalWebViewListener(Class<? extends WebViewListener> classType) {
    sGlobalWebViewListenerList.remove(classType);
  }

  private BrowserView mWebView;
  private final List<WebViewListener> mWebViewListeners = new ArrayList<>();
  private String mUrl;

  protected DefaultWebViewListener(WebViewHost host) {
    super(host);
    List<Class<? extends WebViewListener>> handlerList = registerHandlers();
    // A null list is allowed. Null instances are skipped, and newWebViewHandler returns null only
    // for a null class.
    for (int i = 0; handlerList != null && i < handlerList.size(); i++) {
      WebViewListener h = newWebViewHandler(handlerList.get(i), host);
      if (h != null) {
        mWebViewListeners.add(h);
      }
    }
    // Receives the live list after all children are built, so a subclass can add, remove or
    // reorder entries and change dispatch.
    onHandlerConfigure(mWebViewListeners);

    Intent intent = host.getIntent();
    if (intent != null) {
      mUrl = intent.getStringExtra("url");
    }
  }

  protected void onHandlerConfigure(List<WebViewListener> handlers) {

  }

  /**
   * Returns a fresh copy of the global list. A subclass can override this to supply a different
   * set of classes.
   */
  protected List<Class<? extends WebViewListener>> registerHandlers() {
    List<Class<? extends WebViewListener>> ret = new ArrayList<>();
    if (sGlobalWebViewListenerList != null) {
      ret.addAll(sGlobalWebViewListenerList);
    }
    return ret;
  }

  @Override
  public boolean checkNativeCall(String url) {
    // Stops at the first child that recognises the URL.
    for (WebViewListener h : mWebViewListeners) {
      if (h.checkNativeCall(url)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Each class must declare a constructor that takes exactly a WebViewHost. setAccessible lets
   * protected constructors, like those here, be called. Any failure is rethrown as
   * WebViewHandlerException, so one bad class stops the whole listener from being built.
   */
  private WebViewListener newWebViewHandler(Class<? extends WebViewListener> type, WebViewHost host) {
    if (type == null) {
      return null;
    }
    try {
      Constructor<? extends WebViewListener> c = type.getDeclaredConstructor(WebViewHost.class);
      c.setAccessible(true);
      return c.newInstance(host);
    } catch (Throwable e) {
      throw new WebViewHandlerException("create " + type.getCanonicalName() + "'s instance failed!", e);
    }
  }

  @Override
  public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
    // Kept for startNewActivity before the children receive the WebView.
    mWebView = webView;
    for (WebViewListener h : mWebViewListeners) {
      h.onCreate(webView, savedInstanceState);
    }
  }

  @Override
  public boolean onUrlLoading(String url) {
    // 如果其他 handler 可以处理，就直接返回
    for (WebViewListener h : mWebViewListeners) {
      if (h.onUrlLoading(url)) {
        return true;
      }
    }

    // Runs after the children, so any child can claim a flagged URL first.
    if (handleStartNewActivity(url)) {
      return true;
    }

    // A null or empty URL that reaches this point returns false.
    if (TextUtils.isEmpty(url)) {
      return false;
    }

    Uri uri = Uri.parse(url);

    // Plain web links return false, which leaves the load to the WebView.
    if (TextUtils.equals(uri.getScheme(), "http") || TextUtils.equals(uri.getScheme(), "https")) {
      return false;
    }

    // An app-scheme URL that no child claimed is reported as handled. The toast asks the user to
    // update the app to the latest version.
    if (TextUtils.equals(uri.getScheme(), "solvilix.native.app")) {
      Logger.info(TAG, "unhandled solvilix.native.app: " + url);
      Toast.makeText(mWebViewHost.getActivity(), "无法处理该操作，请更新APP到最新版本", Toast.LENGTH_SHORT)
          .show();
      return true;
    }

    // 默认尝试启动其他 app
    // 可能不是 http，https 的链接
    Logger.info(TAG, "unhandled url: " + url);
    // Covers other schemes, such as "tel:". A failed start is logged, and true is returned anyway.
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(uri);
    try {
      mWebViewHost.getActivity().startActivity(intent);
    } catch (Exception e) {
      Logger.error(TAG, "unhandled url: " + url + " start activity failed. msg: " + e.getMessage());
    }
    return true;
  }

  @Override
  public void onPageStarted(String url) {
    for (WebViewListener h : mWebViewListeners) {
      h.onPageStarted(url);
    }
  }

  @Override
  public void onPageFinished(String url) {
    for (WebViewListener h : mWebViewListeners) {
      h.onPageFinished(url);
    }
  }

  @Override
  public void onReceiveDownloadTask(String url) {
    for (WebViewListener h : mWebViewListeners) {
      h.onReceiveDownloadTask(url);
    }
  }

  @Override
  public void onLoadResource(BrowserView view, String url) {
    for (WebViewListener h : mWebViewListeners) {
      h.onLoadResource(view, url);
    }
  }

  @Override
  public void onDestroy() {
    for (WebViewListener h : mWebViewListeners) {
      h.onDestroy();
    }
  }

  protected void startNewActivity(final String url) {
    // While the page has no content height (0 or less), waits 200 ms and checks again. If content
    // has appeared by then, the URL opens in a new activity; if not, it loads in this WebView.
    if (mWebView.getContentHeight() <= 0) {
      mWebView.getView().postDelayed(new Runnable() {
        @Override
        public void run() {
          if (mWebView == null) {
            return;
          }
          if (mWebView.getContentHeight() > 0) {
            openNewActivity(url);
          } else {
            mWebView.loadUrl(url);
          }
        }
      }, 200L);
    } else {
      openNewActivity(url);
    }
  }

  /**
   * Only a "bay_is_oinwv" value that parses as true, in any case, opens a new activity. Example:
   * "TRUE" qualifies, but "false", "1" or a missing value return false. A parse error is logged
   * and also returns false.
   */
  private boolean handleStartNewActivity(String url) {
    boolean isOpenInNewWebViewActivity = false;
    String param;
    try {
      Uri uri = Uri.parse(url);
      param = uri.getQueryParameter("bay_is_oinwv");
    } catch (Exception e) {
      Logger.error(TAG, "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
      return false;
    }
    if (param != null) {
      isOpenInNewWebViewActivity = Boolean.parseBoolean(param);
    } else {
      return false;
    }
    if (isOpenInNewWebViewActivity) {
      // 打开新WebView页面
      startNewActivity(url);
      return true;
    }
    return false;
  }

  private void openNewActivity(String url) {
    // Passes this object's runtime class to the builder, so a subclass is named rather than
    // DefaultWebViewListener.
    WebIntentBuilder builder = new WebIntentBuilder(mWebViewHost.getActivity()).withListener(getClass());
    try {
      Uri uri = Uri.parse(url);
      // An "appended_ua" value is moved into the builder's user agent and removed from the URL. If
      // parsing fails, the URL is used unchanged.
      String appedUA = uri.getQueryParameter("appended_ua");
      if (!TextUtils.isEmpty(appedUA)) {
        builder.appendUserAgent(appedUA);
        appedUA = Uri.encode(appedUA);
        uri = UriUtils.removeQueryParameter(uri, "appended_ua");
        url = uri.toString();
      }
    } catch (Exception e) {
      Logger.error(TAG, "Uri parse exception." + url + " " + e.getMessage());
      e.printStackTrace();
    }
    Intent intent = builder.setUrl(url).build();
    mWebViewHost.getActivity().startActivity(intent);
  }

  @Override
  public void onReceivedError(BrowserView webView, WebResourceRequest request, WebResourceError error) {
    // Every child receives each error and render event, and none can stop the others from getting
    // it.
    for (WebViewListener h : mWebViewListeners) {
      h.onReceivedError(webView, request, error);
    }
  }

  @Override
  public void onReceivedError(BrowserView view, int errorCode, String description, String failingUrl) {
    for (WebViewListener h : mWebViewListeners) {
      h.onReceivedError(view, errorCode, description, failingUrl);
    }
  }

  @Override
  public void onRenderProcessGone(BrowserView webView, boolean didCrash) {
    for (WebViewListener h : mWebViewListeners) {
      h.onRenderProcessGone(webView, didCrash);
    }
  }
}
