/*
 * Tells a web page when the user takes a screenshot. Activity callbacks are registered with the
 * host in onCreate and removed in onDestroy. While they are registered, onStart adds this object
 * to ScreenshotObserver and onStop removes it, so screenshots are reported only between start and
 * stop. A detection injects a guarded onScreenCapture() call on the UI thread. checkNativeCall
 * always returns false, so no URL is claimed.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import media.screenshot.ScreenshotObserver;
import com.solvilix.biz.web.host.WebViewHost;
import webview.api.BrowserView;

public class ScreenshotListener extends WebViewListenerAdapter implements media.screenshot.ScreenshotListener {

    private BrowserView mWebView;

    /**
     * Only onStart and onStop do work; the rest defer to the interface defaults.
     */
    private final WebViewHost.ActivityCallbacks mLifecycleListener = new WebViewHost.ActivityCallbacks() {
        @Override
        public void onCreate(Intent intent, Bundle savedInstanceState) {
            WebViewHost.ActivityCallbacks.super.onCreate(intent, savedInstanceState);
        }

        @Override
        public void onStart() {
            // This is paired with the removal in onStop, so the observer holds this listener only
            // while the activity is started.
            ScreenshotObserver.getInstance(mWebViewHost.getActivity()).addListener(ScreenshotListener.this);
        }

        @Override
        public void onRestoreInstanceState(Bundle savedInstanceState) {
            WebViewHost.ActivityCallbacks.super.onRestoreInstanceState(savedInstanceState);
        }

        @Override
        public void onResume() {
            WebViewHost.ActivityCallbacks.super.onResume();
        }

        @Override
        public void onPause() {
            WebViewHost.ActivityCallbacks.super.onPause();
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            WebViewHost.ActivityCallbacks.super.onSaveInstanceState(outState);
        }

        @Override
        public void onStop() {
            ScreenshotObserver.getInstance(mWebViewHost.getActivity()).removeListener(ScreenshotListener.this);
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
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            WebViewHost.ActivityCallbacks.super.onActivityResult(requestCode, resultCode, data);
        }

        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            return WebViewHost.ActivityCallbacks.super.onCreateOptionsMenu(menu);
        }

        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            return WebViewHost.ActivityCallbacks.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return WebViewHost.ActivityCallbacks.super.onOptionsItemSelected(item);
        }

        @Override
        public boolean onBackPressed() {
            return WebViewHost.ActivityCallbacks.super.onBackPressed();
        }
    };

    protected ScreenshotListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        super.onCreate(webView, savedInstanceState);
        mWebView = webView;
        // Lifecycle events reach this listener only from now until onDestroy removes the
        // callbacks.
        mWebViewHost.addActivityCallbacks(mLifecycleListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the host from calling into this listener after it is
        // destroyed.
        mWebViewHost.removeActivityCallbacks(mLifecycleListener);
    }

    @Override
    public void onScreenshotDetected(Uri uri) {
        // With no web view yet, a screenshot is ignored.
        if (mWebView != null) {
            // runOnUiThread runs the injection on the UI thread, whichever thread the observer
            // calls from.
            mWebViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The && guards skip the call when the page has no bridge or no
                    // onScreenCapture.
                    mWebView.injectScript("window.nativeBridge&&window.nativeBridge.onScreenCapture&&window.nativeBridge.onScreenCapture()");
                }
            });
        }
    }

    @Override
    public boolean checkNativeCall(String url) {
        // This listener only pushes events to the page and claims no URLs.
        return false;
    }
}
