/*
 * Renders Markdown in a WebView by turning it into HTML and loading that page.
 */
package com.solvilix.biz.base.markdown

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.solvilix.biz.common.utils.MarkdownUtils

/**
 * 显示 Markdown 文字的网页视图 (解析, 范文); 页面里的脚本可以高亮和清除选中的词
 */
class MarkdownView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    /**
     * Each call replaces the page with the HTML from MarkdownUtils, loaded as UTF-8 with no base
     * URL.
     */
    fun setMarkdown(markdown: String) {
        loadDataWithBaseURL(null, MarkdownUtils.markdownToHtml(markdown), "text/html", "utf-8", null)
    }
}
