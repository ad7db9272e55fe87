/*
 * Matches check-in page addresses with a regex and, on a match, starts CheckinActivity's calendar
 * intent with the full URL.
 */
package com.solvilix.biz.checkin.webview;

import android.content.Context;
import android.content.Intent;

import com.solvilix.biz.checkin.CheckinActivity;

import java.util.regex.Pattern;

/**
 * 打卡网页地址: 识别打卡页, 并改由打卡页面打开
 */
public class CheckinWebUtils {

    /**
     * Accepts http or https on any host with path /opp/checkin, an optional trailing slash, then
     * an optional query or fragment; /opp/checkin/more does not match.
     */
    private static final Pattern PATTERN_CHECKIN_URL = Pattern.compile("^https?://[^/?#]+/opp/checkin/?([?#].*)?$");

    public static boolean isCheckinUrl(String url) {
        return url != null && PATTERN_CHECKIN_URL.matcher(url).find();
    }

    /**
     * 打卡页的查询参数随页面一起带进打卡页面
     */
    public static boolean handleWebUrl(Context context, String url) {
        if (!isCheckinUrl(url)) {
            return false;
        }
        Intent intent = CheckinActivity.newCalendarIntent(context, url);
        context.startActivity(intent);
        return true;
    }
}
