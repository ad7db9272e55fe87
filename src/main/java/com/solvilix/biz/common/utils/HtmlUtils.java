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
}
