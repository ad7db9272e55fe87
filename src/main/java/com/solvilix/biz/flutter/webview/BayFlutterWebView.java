/*
 * Shows a web page as a Flutter platform view and links it to Dart in both directions. The
 * constructor inflates the layout, builds the web container with a Flutter-aware listener, opens a
 * method channel named after the view id, registers for activity lifecycle, result, intent and
 * state callbacks, and then loads the URL. Dart commands arrive through handleMethodCall. The URL
 * listeners call the send and open methods to push events back over the same channel, except
 * logout, which goes out on a separate login channel. dispose undoes every registration the
 * constructor made.
 */
package com.solvilix.biz.flutter.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import webview.api.BrowserView;

import com.solvilix.biz.flutter.R;
import com.solvilix.biz.web.container.BayWebViewContainer;
import com.solvilix.lib.webview.ProgressBayWebView;

import app.host.ActivityHost;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.platform.PlatformView;

import java.util.HashMap;
import java.util.Map;

import util.UriUtils;

public class BayFlutterWebView implements PlatformView, DefaultLifecycleObserver, PluginRegistry.ActivityResultListener, PluginRegistry.RequestPermissionsResultListener, PluginRegistry.NewIntentListener, ActivityPluginBinding.OnSaveInstanceStateListener {

    /**
     * Host activity taken from the binding; it inflates the layout and supplies its launch intent
     * to the container.
     */
    private Activity activity;
    /**
     * Root of the inflated layout; getView hands this to Flutter, not the web view inside it.
     */
    private View webViewLayout;
    private ProgressBayWebView webView;
    /**
     * Owns the page; the lifecycle, result, intent and state callbacks below are forwarded to it.
     */
    private BayWebViewContainer container;
    /**
     * Serves this view only; its name ends with the view id, so several views on one screen do not
     * share calls.
     */
    private MethodChannel channel;
    /**
     * Kept for sendLogout, which writes to a different channel than this view's.
     */
    private BinaryMessenger messenger;
    /**
     * Kept, together with the binding below, so dispose can remove exactly what the constructor
     * added.
     */
    private Lifecycle lifecycle;
    private ActivityPluginBinding activityPluginBinding;
    private int viewId;

    /**
     * Order matters here. The listener and builder need the web view from the inflated layout. The
     * user agent must be set on the builder before build(). The title listener is in place before
     * loadUrl, so title changes from the first load reach Dart.
     */
    public BayFlutterWebView(ActivityPluginBinding activityPluginBinding, FlutterPlugin.FlutterPluginBinding flutterPluginBinding, int viewId, String url) {
        activity = activityPluginBinding.getActivity();
        this.activityPluginBinding = activityPluginBinding;

        this.viewId = viewId;
        webViewLayout = LayoutInflater.from(activity).inflate(R.layout.biz_flutter_layout_webview, null, false);
        messenger = flutterPluginBinding.getBinaryMessenger();

        ActivityHost activityHost = new ActivityHost(activity);
        FlutterDefaultWebViewListener listener = new FlutterDefaultWebViewListener(activityHost, this);

        webView = webViewLayout.findViewById(R.id.webview);
        BayWebViewContainer.Builder config = new BayWebViewContainer.Builder(activityHost, listener, webView);

        // Pulls appended_ua out of the URL while the builder is still open, so the built
        // container's user agent includes it.
        url = removeAppendedUa(config, url);

        container = config.build();
        // No saved state is passed here; state written by onSaveInstanceState comes back later
        // through onRestoreInstanceState.
        container.onCreate(activity.getIntent(), null);

        // With view id 3 the name is com.solvilix.app/webview/3; the Dart side must open the same
        // name.
        channel = new MethodChannel(
                flutterPluginBinding.getBinaryMessenger(),
                "com.solvilix.app/webview/" + this.viewId);

        channel.setMethodCallHandler((methodCall, result) -> handleMethodCall(listener, methodCall, result));

        // The binding returns the lifecycle as a plain object that the Flutter embedding wraps in
        // HiddenLifecycleReference; it is unwrapped here so it can be observed.
        lifecycle = ((HiddenLifecycleReference) activityPluginBinding.getLifecycle()).getLifecycle();
        // This and the four listener registrations below make five registrations, and dispose
        // removes each one.
        lifecycle.addObserver(this);
        activityPluginBinding.addActivityResultListener(this);
        activityPluginBinding.addRequestPermissionsResultListener(this);
        activityPluginBinding.addOnNewIntentListener(this);
        activityPluginBinding.addOnSaveStateListener(this);

        BrowserView browserView = container.getWebView();
        // Each title change is pushed to Dart as onTitleChanged, with the title string as the
        // argument.
        browserView.setTitleListener(new BrowserView.TitleListener() {
            @Override
            public void onTitleChanged(String title) {
                channel.invokeMethod("onTitleChanged", title);
            }
        });

        // The check and the replace work on the whole URL string, so every occurrence of the exact
        // text is rewritten, wherever it sits.
        if (url.contains("bay_is_oinwv=true")) {
            // 将scheme中的bay_is_oinwv置为false
            url = url.replace("bay_is_oinwv=true", "bay_is_oinwv=false");
        }

        browserView.loadUrl(url);
    }

    private String removeAppendedUa(BayWebViewContainer.Builder config, String url) {
        try {
            Uri uri = Uri.parse(url);
            String ua = uri.getQueryParameter("appended_ua");
            if (TextUtils.isEmpty(ua)) {
                return url;
            }
            Uri.encode(ua);
            config.appendUserAgent(ua);
            uri = UriUtils.removeQueryParameter(uri, "appended_ua");
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Dispatches Dart calls by method name; each branch answers the result once, with null for
     * commands and notImplemented for unknown names.
     */
    private void handleMethodCall(FlutterDefaultWebViewListener listener, MethodCall methodCall, MethodChannel.Result result) {
        if ("canGoBack".equals(methodCall.method)) {
            // canGoBack and goBack act on the container's browser view, not on the raw WebView.
            result.success(container.getWebView().canGoBack());
        } else if ("goBack".equals(methodCall.method)) {
            container.getWebView().goBack();
            result.success(null);
        } else if ("isQuitIntercepted".equals(methodCall.method)) {
            // Asking has a side effect: when the current page is marked for interception, the
            // listener also tells the page that back was pressed.
            result.success(listener.isQuitIntercepted());
        } else if ("notifyEnterForeground".equals(methodCall.method)) {
            // The page's foreground hook is queued first, then the platform WebView is resumed;
            // the raw view must be an android.webkit.WebView, or the cast throws.
            webView.runJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterForeground) window.nativeBridge.onNativeEnterForeground()");
            ((WebView) webView.getRawWebView()).onResume();
            result.success(null);
        } else if ("notifyEnterBackground".equals(methodCall.method)) {
            // The background hook is queued while the WebView is still active, before it is
            // paused.
            webView.runJavascript("if (window.nativeBridge && window.nativeBridge.onNativeEnterBackground) window.nativeBridge.onNativeEnterBackground()");
            ((WebView) webView.getRawWebView()).onPause();
            result.success(null);
        } else if ("callJavascript".equals(methodCall.method)) {
            // The argument must be a String holding the script; any other type throws
            // ClassCastException.
            webView.runJavascript((String) methodCall.arguments);
            result.success(null);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public View getView() {
        return webViewLayout;
    }

    @Override
    public void dispose() {
        // Reverses the constructor: the container is destroyed, the channel handler is cleared so
        // later Dart calls get no handler, and each listener registration is removed.
        container.onDestroy();
        channel.setMethodCallHandler(null);
        lifecycle.removeObserver(this);
        activityPluginBinding.removeActivityResultListener(this);
        activityPluginBinding.removeRequestPermissionsResultListener(this);
        activityPluginBinding.removeOnNewIntentListener(this);
        activityPluginBinding.removeOnSaveStateListener(this);
    }

    /**
     * sendBack, sendQuit, sendCustomProtocol and openNewPage are called by the URL listeners; each
     * fires a call on this view's channel without waiting for a reply.
     */
    public void sendBack() {
        channel.invokeMethod("back", null);
    }

    public void sendQuit() {
        channel.invokeMethod("quit", null);
    }

    public void sendLogout() {
        StandardMethodCodec codec = StandardMethodCodec.INSTANCE;
        // Logout goes over the separate "com.solvilix.app/login" channel rather than this view's
        // channel, encoded as a standard method call with no reply handler.
        messenger.send("com.solvilix.app/login", codec.encodeMethodCall(new MethodCall("logout", null)), null);
    }

    public void sendCustomProtocol(String url) {
        channel.invokeMethod("customProtocol", url);
    }

    /**
     * Sends flutterPage with a map holding route and args; FlutterRouteListener fills them from
     * the path and query of a flutter URL.
     */
    public void openFlutterPage(String route, Map args) {
        channel.invokeMethod("flutterPage", new HashMap<String, Object>() {
            {
                put("route", route);
                put("args", args);
            }
        });
    }

    public void openNewPage(String url) {
        channel.invokeMethod("newPage", url);
    }

    @Override
    public void onInputConnectionLocked() {
        PlatformView.super.onInputConnectionLocked();
    }

    @Override
    public void onInputConnectionUnlocked() {
        PlatformView.super.onInputConnectionUnlocked();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Activity pause, resume and stop are passed on to the container; create and destroy add
        // nothing beyond the default observer.
        container.pause();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        container.resume();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        // the container has no start step of its own: resume wakes the page
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        container.stop();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Returns false, so the result is not reported as handled by this view; new intents and
        // permission results do the same.
        container.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onFlutterViewAttached(@NonNull View flutterView) {

    }

    @Override
    public void onFlutterViewDetached() {

    }

    @Override
    public boolean onNewIntent(@NonNull Intent intent) {
        container.onNewIntent(intent);
        return false;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        container.onRequestPermissionsResult(requestCode, permissions, grantResults);
        return false;
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle bundle) {
        // The bundle may be null and is handed to the container as is.
        container.restoreState(bundle);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        container.saveState(bundle);
    }
}
