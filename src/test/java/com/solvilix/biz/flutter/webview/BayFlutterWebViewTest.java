/*
 * Builds the web view a Flutter page embeds, on a real Robolectric activity, and stands in for the
 * Dart side with a recording BinaryMessenger. The test then reaches the WebView inside the view
 * and drives its WebViewClient directly. URLs handed to shouldOverrideUrlLoading should come out
 * as method calls on the messenger, and a call sent to the handler the view registered should be
 * answered from the pages it has started. JUnit builds a new instance for each test, so each test
 * starts with a fresh messenger and view from setUp.
 */
package com.solvilix.biz.flutter.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.flutter.R;
import com.solvilix.lib.webview.ProgressBayWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.embedding.engine.plugins.lifecycle.HiddenLifecycleReference;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.common.StandardMethodCodec;

/**
 * The web page a Flutter page embeds: the page's native calls (back, quit, logout, a Flutter
 * route, a custom protocol) reach the Dart side, and the Dart side asks the page whether it
 * intercepts quitting. The test plays the Dart side.
 */
@RunWith(RobolectricTestRunner.class)
public class BayFlutterWebViewTest {

    /**
     * The address the view must load once the appended user-agent query is removed; setUp passes
     * it with that query added.
     */
    private static final String PAGE = "https://web.solvilix.com/flutter/page";

    /** The Dart side: what it was sent, and the app's handlers it calls. */
    private static class Dart implements BinaryMessenger {
        /**
         * Channel names in send order. An entry here and the entry at the same index in calls
         * describe the same message.
         */
        final List<String> sent = new ArrayList<>();
        final List<MethodCall> calls = new ArrayList<>();
        /**
         * One handler per channel; registering again on a channel replaces the earlier handler.
         */
        final Map<String, BinaryMessageHandler> handlers = new HashMap<>();

        /**
         * Decodes every outgoing message as a standard-codec method call and drops the reply
         * callback, so the view never gets an answer to what it sends.
         */
        @Override
        public void send(String channel, ByteBuffer message, BinaryReply callback) {
            sent.add(channel);
            calls.add(StandardMethodCodec.INSTANCE.decodeMethodCall(message));
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            handlers.put(channel, handler);
        }

        /**
         * Plays a Dart-side call with no arguments and returns the decoded result. It relies on
         * the handler replying synchronously; otherwise the sentinel string is returned. A null
         * reply, as for a method that is not implemented, yields null. A channel with no
         * registered handler throws a NullPointerException.
         */
        Object call(String channel, String method) {
            final Object[] answer = {"no reply"};
            handlers.get(channel).onMessage(StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, null)),
                    reply -> answer[0] = reply == null ? null : StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
            return answer[0];
        }
    }

    /** The app's activity that shows the Flutter page. */
    public static class Host extends BizActivity {
    }

    private final Dart dart = new Dart();
    private WebView webView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its lifecycle is live
        // before it is handed to the plugin binding.
        final Host activity = Robolectric.buildActivity(Host.class).setup().get();
        // Only the activity and its lifecycle are real. Every listener registration is dropped, so
        // results, permissions, new intents and saved state never reach the view.
        ActivityPluginBinding binding = new ActivityPluginBinding() {
            public Activity getActivity() { return activity; }
            public Object getLifecycle() { return new HiddenLifecycleReference(activity.getLifecycle()); }
            public void addActivityResultListener(PluginRegistry.ActivityResultListener l) { }
            public void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener l) { }
            public void addOnNewIntentListener(PluginRegistry.NewIntentListener l) { }
            public void addOnSaveStateListener(ActivityPluginBinding.OnSaveInstanceStateListener l) { }
        };
        // The 7 is the view id; it becomes the suffix of the per-view channel checked below.
        BayFlutterWebView view = new BayFlutterWebView(binding,
                new FlutterPlugin.FlutterPluginBinding(activity, dart), 7, PAGE + "?appended_ua=Flutter");
        // The raw WebView is the one the view installed its client on and loaded its page into,
        // which shadowOf needs.
        webView = (WebView) ((ProgressBayWebView) view.getView().findViewById(R.id.webview)).getRawWebView();
    }

    /**
     * True means the client took the URL itself rather than letting the WebView load it.
     */
    private boolean call(String url) {
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * The asserted indexes assume each URL below sends exactly one message, in the order the URLs
     * are given.
     */
    @Test
    public void thePagesNativeCallsReachTheDartSide() {
        // the appended user agent is taken off the address the page loads
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        assertTrue(call("solvilix.native.app://webview/back"));
        assertTrue(call("solvilix.native.app://webview/quit"));
        // The path after the flutter host becomes the route, and the query becomes a map of string
        // arguments: id=42 arrives as "42".
        assertTrue(call("solvilix.native.app://flutter/badge?id=42"));
        // Unlike the flutter route, the custom protocol passes the whole URL as its argument.
        assertTrue(call("solvilix.native.app://flutter_webview_custom_protocol?share=1"));
        assertTrue(call("solvilix.native.app://account/logout"));

        assertEquals("back", dart.calls.get(0).method);
        assertEquals("quit", dart.calls.get(1).method);
        assertEquals("flutterPage", dart.calls.get(2).method);
        Map<?, ?> page = (Map<?, ?>) dart.calls.get(2).arguments;
        assertEquals("badge", page.get("route"));
        assertEquals("42", ((Map<?, ?>) page.get("args")).get("id"));
        assertEquals("customProtocol", dart.calls.get(3).method);
        assertEquals("solvilix.native.app://flutter_webview_custom_protocol?share=1", dart.calls.get(3).arguments);
        assertEquals("com.solvilix.app/webview/7", dart.sent.get(3));
        // logout goes over the login channel
        assertEquals("logout", dart.calls.get(4).method);
        assertEquals("com.solvilix.app/login", dart.sent.get(4));
    }

    @Test
    public void quittingIsInterceptedOnlyWhereThePageSaysSo() {
        // Before any page has started, the view answers false.
        assertEquals(false, dart.call("com.solvilix.app/webview/7", "isQuitIntercepted"));

        // The intercept flag is read from the query of the started URL; only this callback is
        // driven, so no page actually loads.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE + "?solvilix_native_quit_intercept=true", null);
        assertEquals(true, dart.call("com.solvilix.app/webview/7", "isQuitIntercepted"));

        // a method the page's view doesn't know is answered not implemented
        assertNull(dart.call("com.solvilix.app/webview/7", "reload"));
        assertFalse(dart.sent.contains("com.solvilix.app/login"));
    }
}
