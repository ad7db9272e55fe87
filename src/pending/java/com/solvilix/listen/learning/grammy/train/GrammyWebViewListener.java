package com.solvilix.listen.learning.grammy.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.DefaultWebViewListener;

import webhost.ActivityCallbackDispatcher;
import webhost.WebViewHost;
import webview.api.BrowserView;

/**
 * Web handler for the check-in page. It forwards activity callbacks to the shared dispatcher and
 * adds a script call on resume.
 */
public class GrammyWebViewListener extends DefaultWebViewListener {

  /**
   * Holds nothing until onCreate supplies the browser view.
   */
  private BrowserView mWebView;

  protected GrammyWebViewListener(WebViewHost host) {
    super(host);
    host.addCallbacks(new WebViewHost.ActivityCallbacks() {
      @Override
      public void onCreate(Intent intent, Bundle savedInstanceState) {
        ActivityCallbackDispatcher.dispatchCreate(this, intent, savedInstanceState);
      }

      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityCallbackDispatcher.dispatchOptionsItemSelected(this, item);
      }

      @Override
      public boolean onCreateOptionsMenu(Menu menu) {
        return ActivityCallbackDispatcher.dispatchCreateOptionsMenu(this, menu);
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityCallbackDispatcher.dispatchActivityResult(this, requestCode, resultCode, data);
      }

      @Override
      public boolean onBackPressed() {
        return ActivityCallbackDispatcher.dispatchBackPressed(this);
      }

      @Override
      public void onDestroy() {
        ActivityCallbackDispatcher.dispatchDestroy(this);
      }

      @Override
      public void onNewIntent(Intent intent) {
        ActivityCallbackDispatcher.dispatchNewIntent(this, intent);
      }

      @Override
      public void onPause() {
        ActivityCallbackDispatcher.dispatchPause(this);
      }

      @Override
      public boolean onRequestPermissionsResult(int requestCode,
          String[] permissions, int[] grantResults) {
        return ActivityCallbackDispatcher
            .dispatchRequestPermissionsResult(this, requestCode, permissions, grantResults);
      }

      @Override
      public void onRestoreInstanceState(Bundle savedInstanceState) {
        ActivityCallbackDispatcher.dispatchRestoreInstanceState(this, savedInstanceState);
      }

      // onResume is the only callback not forwarded to the dispatcher. Each time the page comes
      // back to the foreground, it tells the web page through the native bridge. This is skipped
      // until onCreate has set the view.
      @Override
      public void onResume() {
        if (mWebView != null){
          mWebView.injectScript("window.nativeBridge.onNavigateToListenApp()");
        }
      }

      @Override
      public void onSaveInstanceState(Bundle outState) {
        ActivityCallbackDispatcher.dispatchSaveInstanceState(this, outState);
      }

      @Override
      public void onStart() {
        ActivityCallbackDispatcher.dispatchStart(this);
      }

      @Override
      public void onStop() {
        ActivityCallbackDispatcher.dispatchStop(this);
      }
    });
  }

  /**
   * Keeps the browser view so onResume can inject the script into it.
   */
  @Override
  public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);
    mWebView = webView;
  }
}
