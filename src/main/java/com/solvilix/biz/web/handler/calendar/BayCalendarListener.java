package com.solvilix.biz.web.handler.calendar;

import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.solvilix.biz.web.handler.WebViewListenerAdapter;
import com.solvilix.biz.web.host.WebViewHost;

import java.util.regex.Pattern;

/**
 * Adds an event to the phone's calendar: the calendar app opens with the "title", "description",
 * "begin" and "end" (milliseconds) parameters filled in for the user to save.
 */
public class BayCalendarListener extends WebViewListenerAdapter {

    private static final String URL_CALENDAR_ADD = "^solvilix.native.app://calendar/add";
    /**
     * The caret anchors the pattern to the start of the URL, and find() lets anything follow
     * "add", including the query string.
     */
    private static final Pattern PATTERN_CALENDAR_ADD = Pattern.compile(URL_CALENDAR_ADD);

    protected BayCalendarListener(WebViewHost webViewHost) {
        super(webViewHost);
    }

    @Override
    public boolean checkNativeCall(String url) {
        return url != null && PATTERN_CALENDAR_ADD.matcher(url).find();
    }

    @Override
    public boolean onUrlLoading(@Nullable String url) {
        if (!checkNativeCall(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
        // An absent title or description is still put, as a null extra.
        intent.putExtra(CalendarContract.Events.TITLE, uri.getQueryParameter("title"));
        intent.putExtra(CalendarContract.Events.DESCRIPTION, uri.getQueryParameter("description"));
        putTime(intent, CalendarContract.EXTRA_EVENT_BEGIN_TIME, uri.getQueryParameter("begin"));
        putTime(intent, CalendarContract.EXTRA_EVENT_END_TIME, uri.getQueryParameter("end"));
        // Starting throws when no installed app handles the insert intent; the toast replaces the
        // crash.
        try {
            mWebViewHost.getActivity().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mWebViewHost.getActivity(), "未找到日历应用", Toast.LENGTH_SHORT).show();
        }
        // True even after the toast, so a recognised calendar link is always consumed.
        return true;
    }

    /**
     * Adds nothing for a null, empty or non-long value: "3600000" becomes the long 3600000, while
     * "1.5" or "abc" is dropped silently.
     */
    private static void putTime(Intent intent, String key, String millis) {
        if (TextUtils.isEmpty(millis)) {
            return;
        }
        try {
            intent.putExtra(key, Long.parseLong(millis));
        } catch (NumberFormatException ignored) {
        }
    }
}
