/*
 * Handles the check-in web page that the check-in activity opens. It keeps the BrowserView it
 * receives in onCreate and registers a set of host activity callbacks in its constructor. All
 * callbacks except onResume pass straight through to the interface defaults. onResume instead runs
 * window.nativeBridge.onNavigateToListenApp() on the page, so the page is told each time its host
 * resumes after the web view has been stored.
 */
package com.solvilix.listen.learning.grammy.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.DefaultWebViewListener;

import com.solvilix.biz.web.host.WebViewHost;
import webview.api.BrowserView;

public class GrammyWebViewListener extends DefaultWebViewListener {

  /**
   * Stays null until onCreate hands over the view, and onResume skips the script until then.
   */
  private BrowserView mWebView;

  /**
   * The callbacks are registered with the host at construction, before onCreate has stored a web
   * view.
   */
  protected GrammyWebViewListener(WebViewHost host) {
    super(host);
    host.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
      @Override
      public void onCreate(Intent intent, Bundle savedInstanceState) {
        WebViewHost.ActivityCallbacks.super.onCreate(intent, savedInstanceState);
      }

      @Override
      public boolean onOptionsItemSelected(MenuItem item) {
        return WebViewHost.ActivityCallbacks.super.onOptionsItemSelected(item);
      }

      @Override
      public boolean onCreateOptionsMenu(Menu menu) {
        return WebViewHost.ActivityCallbacks.super.onCreateOptionsMenu(menu);
      }

      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        WebViewHost.ActivityCallbacks.super.onActivityResult(requestCode, resultCode, data);
      }

      @Override
      public boolean onBackPressed() {
        return WebViewHost.ActivityCallbacks.super.onBackPressed();
      }

      @Override
      public void onDestroy() {
        WebViewHost.ActivityCallbacks.super.onDestroy();
      }

      @Override
      public void onNewIntent(Intent intent) {
        WebViewHost.ActivityCallbacks.super.onNewIntent(intent);
      }

      @Override
      public void onPause() {
        WebViewHost.ActivityCallbacks.super.onPause();
      }

      @Override
      public boolean onRequestPermissionsResult(int requestCode,
          String[] permissions, int[] grantResults) {
        return WebViewHost.ActivityCallbacks.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

      @Override
      public void onRestoreInstanceState(Bundle savedInstanceState) {
        WebViewHost.ActivityCallbacks.super.onRestoreInstanceState(savedInstanceState);
      }

      @Override
      public void onResume() {
        // This callback does not call the interface default; it only injects the script, and only
        // once a web view has been stored.
        if (mWebView != null){
          mWebView.injectScript("window.nativeBridge.onNavigateToListenApp()");
        }
      }

      @Override
      public void onSaveInstanceState(Bundle outState) {
        WebViewHost.ActivityCallbacks.super.onSaveInstanceState(outState);
      }

      @Override
      public void onStart() {
        WebViewHost.ActivityCallbacks.super.onStart();
      }

      @Override
      public void onStop() {
        WebViewHost.ActivityCallbacks.super.onStop();
      }
    });
  }

  @Override
  public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
    super.onCreate(webView, savedInstanceState);
    // Stored after super.onCreate so that later resumes can reach the page.
    mWebView = webView;
  }
}
