/*
 * Passes check-in broadcasts into the page. The constructor adds activity callbacks that register
 * one broadcast receiver through the CheckinService receiver handler on create and unregister it
 * on destroy. On each broadcast, the handler's message for the intent is injected into the WebView
 * as script, and the intent is then dispatched to the handler together with the activity and this
 * receiver. The handler is looked up in ServiceRegistry on every use, and each path logs and stops
 * when none is provided.
 */
package com.solvilix.biz.web.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import app.checkin.receiver.CheckinReceiverHandler;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.solvilix.biz.checkin.sdk.CheckinService;

import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.web.host.WebViewHost;
import webview.api.BrowserView;

public class CheckinListener extends WebViewListenerAdapter {
  private BrowserView mWebView;
  /**
   * One receiver instance is kept in a field so that unregisterReceiver gets the same object that
   * registerReceiver got.
   */
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The analytics helper is called first, before any check-in handling or early return.
      PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
      CheckinReceiverHandler handler = ServiceRegistry.getInstance().getService(CheckinService.class).getReceiverHandler();
      if (handler == null) {
        Log.e("CheckinListener", "no checkin service impl!");
        return;
      }
      // mWebView is set only in onCreate. A broadcast that arrives earlier skips the injection but
      // is still dispatched below.
      if (mWebView != null) {
        mWebView.injectScript(handler.getMessage(intent));
      }
      handler.dispatchIntent(mWebViewHost.getActivity(), intent, this);
    }
  };

  protected CheckinListener(WebViewHost host) {
    super(host);
    // Registration is tied to the host activity's create and destroy callbacks, not to the
    // WebView's onCreate below.
    host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
      @Override
      public void onCreate(@Nullable Intent intent, @Nullable Bundle savedInstanceState) {
        CheckinReceiverHandler handler = ServiceRegistry.getInstance().getService(CheckinService.class).getReceiverHandler();
        if (handler == null) {
          Log.e("CheckinListener", "no checkin service impl!");
          return;
        }
        handler.registerReceiver(mWebViewHost.getActivity(), mBroadcastReceiver);
      }

      @Override
      public void onDestroy() {
        CheckinReceiverHandler handler = ServiceRegistry.getInstance().getService(CheckinService.class).getReceiverHandler();
        if (handler == null) {
          Log.e("CheckinListener", "no checkin service impl!");
          return;
        }
        handler.unregisterReceiver(mWebViewHost.getActivity(), mBroadcastReceiver);
      }
    });
  }

  @Override
  public boolean checkNativeCall(String url) {
    return false;
  }

  @Override
  public void onCreate(BrowserView WebView, @Nullable Bundle savedInstanceState) {
    super.onCreate(WebView, savedInstanceState);
    this.mWebView = WebView;
  }
}
