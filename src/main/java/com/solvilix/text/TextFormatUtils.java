/*
 * Newlines become <br> before parsing, because Html.fromHtml would otherwise collapse them into
 * spaces; null gives an empty string.
 */
package com.solvilix.text;

import android.text.Html;

/**
 * 服务端下发的题目、解析和知识点文本: 带简单的 HTML 标记, 换行保留
 */
public class TextFormatUtils {

    public static CharSequence formatContent(String content) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content.replace("\n", "<br>"));
    }

    public static CharSequence format(String content) {
        return formatContent(content);
    }
}
