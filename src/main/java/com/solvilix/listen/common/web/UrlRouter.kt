/*
 * Opens a link from anywhere in the listening app, either as a native screen or in a web page.
 * openUrl tests the URL against course, section, section-list, PDF and AI-speaking forms in that
 * order, and the first match starts its screen and returns. A URL that matches none of them is
 * opened in a web view whose handler is ListenWebViewListener, so links inside that page get the
 * listening app's handling.
 */
package com.solvilix.listen.common.web

import android.content.Context
import android.net.Uri
import app.eventbus.EventBusPoster
import com.talvobex.speaking.biz.selvodex.unit.SelvoDexUnitActivity
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.listen.home.thiz.activity.HomeActivity
import com.solvilix.listen.home.thiz.event.SwitchPageEvent
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.dictation.pdf.PdfPreviewActivity
import java.util.regex.Pattern

object UrlRouter {

    /**
     * The course and section patterns are unanchored and end in a greedy group, so the captured id
     * is everything after "=" to the end of the URL.
     */
    private val coursePattern = Pattern.compile("com.solvilix.listen:///course/detail\\?courseId=(.*)")
    private val sectionPattern = Pattern.compile("com.solvilix.listen:///home/section\\?sectionId=(.*)")
    private val sectionsPattern = Pattern.compile("^solvilix.native.app://listen/homepage/sections\\?(.+)")

    /**
     * Builds the web-view intent with ListenWebViewListener as its handler class.
     */
    private fun openInWebView(context: Context, url: String) {
        context.startActivity(
            WebIntentBuilder(context)
                .url(url)
                .handler(ListenWebViewListener::class.java)
                .build()
        )
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        // Null, empty and whitespace-only URLs start nothing, not even a web view.
        if (url.isNullOrBlank()) return

        val courseMatcher = coursePattern.matcher(url)
        if (courseMatcher.find()) {
            val courseId = courseMatcher.group(1)
            context.startActivity(ExtensiveCourseActivity.createIntent(context, courseId))
            return
        }

        val sectionMatcher = sectionPattern.matcher(url)
        if (sectionMatcher.find()) {
            val sectionId = sectionMatcher.group(1)
            // The home screen is opened on tab 0 first, and the SwitchPageEvent with the same tab
            // index and the section id is posted after it.
            context.startActivity(HomeActivity.newSelectTabIntent(context, 0))
            EventBusPoster.postEvent(SwitchPageEvent(0, sectionId))
            return
        }

        val sectionsMatcher = sectionsPattern.matcher(url)
        // The pattern only requires a non-empty query. The parameters are then read by name and in
        // any order, and the link is ignored when "sectionId" is missing.
        if (sectionsMatcher.find()) {
            val uri = Uri.parse(url)
            val sectionId = uri.getQueryParameter("sectionId") ?: return
            // categoryId is optional and may be null.
            val categoryId = uri.getQueryParameter("categoryId")
            context.startActivity(HomeActivity.newSelectSectionIntent(context, sectionId, categoryId))
            return
        }

        // Both "url" and "title" must be present; the link is ignored when either is
        // missing.
        if (url.startsWith("solvilix.native.app://listen/pdf/download")) {
            val uri = Uri.parse(url)
            val pdfUrl = uri.getQueryParameter("url")
            val pdfTitle = uri.getQueryParameter("title")
            if (pdfUrl == null || pdfTitle == null) return
            context.startActivity(PdfPreviewActivity.createIntent(context, pdfUrl, pdfTitle))
            return
        }

        if (url.startsWith("solvilix.native.app://listen/aispeaking/allunits")) {
            context.startActivity(SelvoDexUnitActivity.Launcher.createIntent(context))
            return
        }

        // Reached for any non-blank URL that matched none of the forms above, including
        // custom-scheme links with unknown paths.
        openInWebView(context, url)
    }

}
