/*
 * Turns two custom-scheme links followed inside a web view into native screen launches.
 * checkNativeCall tells whether a URL starts with either link prefix. onUrlLoading, given the same
 * URL, starts the unit list screen or the chapter screen from the host's activity and returns true
 * when it took the URL.
 */
package com.talvobex.speaking.biz.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.talvobex.speaking.biz.selvodex.chapter.SelvoDexChapterActivity;
import com.talvobex.speaking.biz.selvodex.unit.SelvoDexUnitActivity;
import com.solvilix.biz.web.handler.WebViewListenerAdapter;

import com.solvilix.biz.web.host.WebViewHost;

public class TalvobexSpeakListener extends WebViewListenerAdapter {
    private static final String UNITS_URL = "solvilix.native.app://listen/aispeaking/allunits";
    private static final String CHAPTER_URL = "solvilix.native.app://listen/aispeaking/chapter";

    protected TalvobexSpeakListener(WebViewHost mWebViewHost) {
        super(mWebViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url.startsWith(UNITS_URL) || url.startsWith(CHAPTER_URL);
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (url == null)
            return false;
        // Prefix match, so a query string after the units path still counts as a units link.
        if (url.startsWith(UNITS_URL)) {
            Activity activity = mWebViewHost.getActivity();
            Intent intent = SelvoDexUnitActivity.Launcher.createIntent(activity);
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith(CHAPTER_URL)) {
            Uri uri = Uri.parse(url);
            String id = uri.getQueryParameter("chapter_id");
            // With no chapter_id, as in a bare chapter link, nothing opens but true is still
            // returned; for a chapter link ending in ?chapter_id=7 the id passed on is "7".
            if (id != null) {
                Activity activity = mWebViewHost.getActivity();
                Intent intent = SelvoDexChapterActivity.Companion.createIntent(activity, id);
                activity.startActivity(intent);
            }
            return true;
        }
        // A null URL or any other URL yields false, meaning this listener did not take it.
        return false;
    }
}
