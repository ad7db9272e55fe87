package com.solvilix.biz.web.handler.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Pattern;

/**
 * Asks the launcher to pin a home-screen shortcut named "title" that opens the page "url" in the
 * app.
 */
public class ShortcutListener extends WebViewListenerAdapter {

    private static final String URL_SHORTCUT_ADD = "^solvilix.native.app://shortcut/add";
    private static final Pattern PATTERN_SHORTCUT_ADD = Pattern.compile(URL_SHORTCUT_ADD);

    protected ShortcutListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && PATTERN_SHORTCUT_ADD.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        Activity activity = mWebViewHost.getActivity();
        Uri uri = Uri.parse(url);
        String title = uri.getQueryParameter("title");
        String page = uri.getQueryParameter("url");
        // Both values are required: the title becomes the label and the url both the target and
        // the shortcut id.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(page)) {
            return true;
        }
        // If the launcher can't pin shortcuts, a toast tells the user, and no request is made.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(activity)) {
            Toast.makeText(activity, "当前桌面不支持添加快捷方式", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Shortcut intents must carry an action, so ACTION_VIEW is set on whatever the builder
        // returns.
        Intent intent = new WebIntentBuilder(activity)
                .url(page)
                .build()
                .setAction(Intent.ACTION_VIEW);
        // The page URL is the shortcut id, so pinning the same page twice reuses one id.
        ShortcutInfoCompat shortcut = new ShortcutInfoCompat.Builder(activity, page)
                .setShortLabel(title)
                .setIcon(IconCompat.createWithResource(activity, activity.getApplicationInfo().icon))
                .setIntent(intent)
                .build();
        // With a null callback the app is not told whether the user accepted the pin.
        ShortcutManagerCompat.requestPinShortcut(activity, shortcut, null);
        return true;
    }
}
