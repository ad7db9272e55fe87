/*
 * Turns flutter URLs from the page into a request for Dart to open a Flutter route, passing the
 * query values as arguments.
 */
package com.solvilix.biz.flutter.webview;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import com.solvilix.biz.web.host.WebViewHost;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlutterRouteListener extends WebViewListenerAdapter {
    /**
     * Needs at least one word character after flutter/ to match.
     */
    private static final String URL_FLUTTER = "^solvilix.native.app://flutter/(\\w+)";
    private static final Pattern PATTERN_FLUTTER = Pattern.compile(URL_FLUTTER);
    private BayFlutterWebView mPlatformWebView;

    protected FlutterRouteListener(WebViewHost host) {
        super(host);
    }

    public void bindPlatformWebView(BayFlutterWebView platformWebView) {
        mPlatformWebView = platformWebView;
    }

    @Override
    public boolean checkNativeCall(String call) {
        Matcher matcher = PATTERN_FLUTTER.matcher(call);
        return matcher.find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            String route = String.join("/", uri.getPathSegments());
            Map<String, String> args = new HashMap<>();
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String s : queryParameterNames) {
                // For a repeated name, only the first value is kept, in decoded form.
                args.put(s, uri.getQueryParameter(s));
            }
            mPlatformWebView.openFlutterPage(route, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The URL counts as handled even when parsing fails and nothing reaches Dart.
        return true;
    }
}
