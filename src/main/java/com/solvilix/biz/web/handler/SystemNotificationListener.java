/*
 * Lets the page read whether the app's notifications are enabled and open the system screen where
 * they can be changed. A query URL makes onUrlLoading read the state through
 * NotificationManagerCompat. The state goes back to the page as an injected
 * updateNotificationSettings(true) or updateNotificationSettings(false). An open URL starts the
 * matching settings screen, and the BrowserView needed for the reply is captured in onCreate.
 */
package com.solvilix.biz.web.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.solvilix.biz.web.host.WebViewHost;
import webview.api.BrowserView;

public class SystemNotificationListener extends WebViewListenerAdapter {

    /**
     * Both patterns are anchored at both ends, so a URL with a query string or a trailing path,
     * such as .../query_status?x=1, matches neither and is not handled.
     */
    private static final String REGEX_QUERY_STATUS = "^solvilix.native.app://system_notification/query_status$";
    private static final String REGEX_OPEN = "^solvilix.native.app://system_notification/open$";

    private static final Pattern PATTERN_QUERY_STATUS = Pattern.compile(REGEX_QUERY_STATUS);
    private static final Pattern PATTERN_OPEN = Pattern.compile(REGEX_OPEN);

    private BrowserView mWebView;

    protected SystemNotificationListener(WebViewHost host) {
        super(host);
    }

    private void open(Activity activity) {
        // Android 8.0 (O) and later have a per-app notification settings screen keyed by package
        // name. Older versions fall back to the app's details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }

    private boolean queryStatus(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    private void setStatusIntoWebView(boolean status) {
        // With no BrowserView yet the state is dropped, though onUrlLoading still reports the URL
        // as handled.
        if (mWebView == null) {
            return;
        }
        // %b renders the flag as the literal true or false, giving for example
        // updateNotificationSettings(true).
        String script = String.format("updateNotificationSettings(%b)", status);
        mWebView.injectScript(script);
    }

    @Override
    public boolean checkNativeCall(String url) {
        Matcher matcherQueryStatus = PATTERN_QUERY_STATUS.matcher(url);
        Matcher matcherOpen = PATTERN_OPEN.matcher(url);

        return matcherQueryStatus.find() || matcherOpen.find();
    }

    @Override
    public void onCreate(BrowserView webView, @Nullable Bundle savedInstanceState) {
        // The adapter's onCreate runs before the view is stored here.
        super.onCreate(webView, savedInstanceState);

        mWebView = webView;
    }

    @Override
    public boolean onUrlLoading(String url) {
        Matcher matcherQueryStatus = PATTERN_QUERY_STATUS.matcher(url);
        Matcher matcherOpen = PATTERN_OPEN.matcher(url);

        if (matcherQueryStatus.find()) {
            setStatusIntoWebView(queryStatus(mWebViewHost.getActivity()));
            return true;
        } else if (matcherOpen.find()) {
            open(mWebViewHost.getActivity());
            return true;
        }

        return false;
    }
}
