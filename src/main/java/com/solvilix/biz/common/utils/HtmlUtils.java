/*
 * Turns server HTML into displayable text. fromHtml parses in the legacy mode and maps null to
 * empty text. format rewrites newlines as br tags so they survive parsing instead of collapsing
 * into spaces.
 */
package com.solvilix.biz.common.utils;

import android.text.Spanned;
import android.text.SpannedString;

import androidx.core.text.HtmlCompat;

/**
 * 服务端给的 HTML 片段转成可显示的文字; null 为空文字
 */
public class HtmlUtils {

    public static Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannedString("");
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    /**
     * 服务端的段落文字里的换行改成 HTML 换行, 交给 Html.fromHtml 显示
     */
    public static String format(String html) {
        return html == null ? "" : html.replace("\n", "<br>");
    }
}
