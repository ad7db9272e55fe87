/*
 * Connects the page's share requests to the app's share services. The constructor fetches a share
 * callback from ShareService under the key webview_share_v2 and wraps it in a WebShareHandler. It
 * also registers activity callbacks that forward activity results, saved state and start/stop
 * events into those two objects. WebView events (native-call checks, creation, page starts and URL
 * loading) go straight to the WebShareHandler, while onDestroy releases only the share callback.
 * setBizName pushes a business name into whichever of the share callback's three handlers exist.
 */
package com.solvilix.biz.web.handler;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import com.solvilix.biz.common.BizActivity;

import com.solvilix.bay.lib.core.ServiceRegistry;
import share.ShareService;
import sharing.ShareCallback;
import com.solvilix.biz.web.host.WebViewHost;
import app.webshare.WebShareHandler;
import webview.api.BrowserView;

public class ShareV2Listener extends WebViewListenerAdapter {
    @SuppressWarnings("unused")
    private static final String TAG = "WebShareHandler";

    /**
     * Obtained once per listener and shared with the WebShareHandler, which receives it in its
     * constructor.
     */
    private ShareCallback mSolvilixShareHelper;
    private WebShareHandler mWebShareHandler;

    private BrowserView mWebView;

    protected ShareV2Listener(final WebViewHost host) {
        super(host);
        // The host activity must be a BizActivity, or this cast throws ClassCastException.
        final BizActivity activity = (BizActivity) host.getActivity();

        mSolvilixShareHelper = ServiceRegistry.getInstance().getService(ShareService.class).getWebShare(activity, "webview_share_v2");

        // These callbacks read mWebShareHandler when they run, not when they are registered, so
        // they rely on the assignment at the end of this constructor having completed.
        mWebViewHost.addActivityCallbacks(new WebViewHost.ActivityCallbacks() {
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
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                // Each activity result goes to the share callback first and then to the
                // WebShareHandler, with no filtering by request code here.
                mSolvilixShareHelper.onActivityResult(requestCode, resultCode, data);
                mWebShareHandler.onActivityResult(requestCode, resultCode, data);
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
                // A new intent goes only to the share callback; the WebShareHandler is not told.
                mSolvilixShareHelper.onNewIntent(intent);
            }

            @Override
            public void onPause() {
                WebViewHost.ActivityCallbacks.super.onPause();
            }

            @Override
            public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                return WebViewHost.ActivityCallbacks.super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                // State is restored into both objects in the same order that onSaveInstanceState
                // saves it.
                mSolvilixShareHelper.onRestoreInstanceState(savedInstanceState);
                mWebShareHandler.onRestoreInstanceState(savedInstanceState);
            }

            @Override
            public void onResume() {
                WebViewHost.ActivityCallbacks.super.onResume();
            }

            @Override
            public void onSaveInstanceState(Bundle outState) {
                mSolvilixShareHelper.onSaveInstanceState(outState);
                mWebShareHandler.onSaveInstanceState(outState);
            }

            @Override
            public void onStart() {
                // Start and stop reach only the WebShareHandler; the share callback receives
                // neither.
                mWebShareHandler.onStart();
            }

            @Override
            public void onStop() {
                mWebShareHandler.onStop();
            }
        });

        // Options is built from the same activity that was used to fetch the share callback.
        mWebShareHandler = new WebShareHandler(activity, mSolvilixShareHelper, new WebShareHandler.Options(activity));
    }

    @Override
    public boolean checkNativeCall(String url) {
        return mWebShareHandler.checkNativeCall(url);
    }

    @Override
    public void onCreate(BrowserView webView, Bundle savedInstanceState) {
        // super.onCreate is not called; the BrowserView is handed only to the WebShareHandler.
        mWebShareHandler.onCreate(webView, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Only the share callback is released; this listener sends the WebShareHandler no destroy
        // call.
        mSolvilixShareHelper.release();
    }

    @Override
    public void onPageStarted(String url) {
        mWebShareHandler.onPageStarted(url);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        return mWebShareHandler.onUrlLoading(url);
    }

    /**
     * Any of the three handlers may be null and is then skipped. For example, with only a primary
     * handler present, only that one receives biz. Each getter is called twice, once for the null
     * check and once for the call.
     */
    public void setBizName(String biz) {
        if (mSolvilixShareHelper.getPrimaryShareHandler() != null) {
            mSolvilixShareHelper.getPrimaryShareHandler().setBizName(biz);
        }
        if (mSolvilixShareHelper.getSecondaryShareHandler() != null) {
            mSolvilixShareHelper.getSecondaryShareHandler().setBizName(biz);
        }
        if (mSolvilixShareHelper.getTertiaryShareHandler() != null) {
            mSolvilixShareHelper.getTertiaryShareHandler().setBizName(biz);
        }
    }
}
