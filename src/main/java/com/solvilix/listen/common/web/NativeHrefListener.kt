/*
 * Routes in-app link URLs that a web view is about to load to native screens. checkNativeCall only
 * reports whether a URL is one it handles, and onUrlLoading runs the same tests in the same order
 * and starts the matching activity through the host's activity. Both methods must be changed
 * together, or a URL could be claimed as native but then fall through to the base handler, or the
 * reverse. Patterns are tested with find(), so only the anchored ones must match from the start of
 * the URL.
 */
package com.solvilix.listen.common.web

import android.net.Uri
import com.talvobex.speaking.biz.exam.topic.ExamTopicActivity
import com.talvobex.speaking.biz.partner.PartnerActivity
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.listen.home.main.activity.TodayHotspotActivity
import com.solvilix.listen.home.thiz.activity.HomeActivity
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.section.ExtensiveCourseListActivity
import com.solvilix.listen.question.speak.QuestionSpeakFollowActivity
import com.solvilix.biz.web.host.WebViewHost
import com.solvilix.listen.analytics.EventTracker
import java.util.regex.Pattern

class NativeHrefListener(
    private val host: WebViewHost
) : WebViewListenerAdapter(host) {
    /**
     * Returns true for the same URL families that onUrlLoading acts on, and tests them in the same
     * order, with the speak-follow pattern as the last test; null is never native.
     */
    override fun checkNativeCall(url: String?): Boolean {
        return if (url == null) {
            false
        } else if (PATTERN_LISTEN_COURSE.matcher(url).find()) {
            true
        } else if (PATTERN_HOME_TAB.matcher(url).find()) {
            true
        } else if (PATTERN_LISTEN_COURSE_LIST.matcher(url).find()) {
            true
        } else if (PATTERN_HOTSPOTS_LIST.matcher(url).find()) {
            true
        } else if (url.startsWith(URL_TALVOBEX_QUESTION)) {
            true
        } else if (url.startsWith(URL_TALVOBEX_PARTNER)) {
            true
        } else PATTERN_QUESTION_SPEAK_FOLLOW.matcher(url).find()
    }

    /**
     * Each branch returns true once it has started its screen, so the first matching family wins;
     * unmatched or null URLs go to the base adapter.
     */
    override fun onUrlLoading(url: String?): Boolean {
        if (url == null) {
            return super.onUrlLoading(url)
        }

        var matcher = PATTERN_LISTEN_COURSE.matcher(url)
        if (matcher.find()) {
            // The group is greedy and runs to the end of the URL, so "courseId=42&from=x" yields
            // "42&from=x".
            val courseId = matcher.group(1)
            host.activity.startActivity(
                ExtensiveCourseActivity.createIntent(
                    host.activity,
                    courseId
                )
            )
            return true
        }

        matcher = PATTERN_HOME_TAB.matcher(url)
        if (matcher.find()) {
            // A tab value that is not a plain integer falls back to tab 0, e.g. "tab=2" gives 2
            // but "tab=2&x=1" or "tab=" gives 0.
            val tabIndex = matcher.group(1)?.toIntOrNull() ?: 0
            host.activity.startActivity(
                HomeActivity.newSelectTabIntent(
                    host.activity,
                    tabIndex
                )
            )
            return true
        }

        matcher = PATTERN_LISTEN_COURSE_LIST.matcher(url)
        if (matcher.find()) {
            // The first greedy group backtracks to the last "&categoryName=", so
            // "categoryId=3&categoryName=Pop" gives "3" and "Pop", and the name keeps any later
            // parameters.
            val categoryId = matcher.group(1)
            val categoryName = matcher.group(2)
            host.activity.startActivity(
                ExtensiveCourseListActivity.createIntent(
                    host.activity,
                    categoryId,
                    categoryName
                )
            )
            return true
        }

        matcher = PATTERN_HOTSPOTS_LIST.matcher(url)
        if (matcher.find()) {
            // This pattern is anchored at both ends, so the URL must be exactly this path with
            // nothing after it.
            host.activity.startActivity(
                TodayHotspotActivity.newIntent(host.activity)
            )
            return true
        }

        // Plain prefix test, so any query string may follow. Both "name" and "topic_id" must be
        // present; the link is consumed without opening a screen when either is missing.
        if (url.startsWith(URL_TALVOBEX_QUESTION)) {
            val uri = Uri.parse(url)
            val title = uri.getQueryParameter("name") ?: return true
            val id = uri.getQueryParameter("topic_id") ?: return true
            // The click is tracked before the topic screen starts, and only when both parameters
            // were found.
            EventTracker.getInstance().event("Listen_Pulsar_TopicClick")
                .put("topic_name", title)
                .send()
            host.activity.startActivity(ExamTopicActivity.Launcher.createIntent(host.activity, id, title))
            return true
        }
        if (url.startsWith(URL_TALVOBEX_PARTNER)) {
            // Any query string after this prefix is ignored; the partner screen gets no arguments.
            host.activity.startActivity(PartnerActivity.newIntent(host.activity))
            return true
        }

        matcher = PATTERN_QUESTION_SPEAK_FOLLOW.matcher(url)
        if (matcher.find()) {
            // The pattern is anchored at the start, and the greedy group takes the rest of the
            // URL, including any further parameters.
            val questionId = matcher.group(1)
            host.activity.startActivity(QuestionSpeakFollowActivity.createIntent(host.activity, questionId))
            return true
        }

        return super.onUrlLoading(url)
    }

    companion object {
        //朗听课程
        private const val URL_LISTEN_COURSE = "com.solvilix.listen:///course/detail\\?courseId=(.*)"
        private val PATTERN_LISTEN_COURSE = Pattern.compile(URL_LISTEN_COURSE)
        //朗听我的首页音频tab
        private const val URL_HOME_TAB = "solvilix.native.app://listen/homepage\\?tab=(.*)"
        private val PATTERN_HOME_TAB = Pattern.compile(URL_HOME_TAB)
        //朗听课程列表
        private const val URL_LISTEN_COURSE_LIST = "com.solvilix.listen:///course/list\\?categoryId=(.*)&categoryName=(.*)"
        private val PATTERN_LISTEN_COURSE_LIST = Pattern.compile(URL_LISTEN_COURSE_LIST)
        //今日热点
        private const val URL_HOTSPOTS_LIST = "^com.solvilix.listen:///hotspots/list$"
        private val PATTERN_HOTSPOTS_LIST = Pattern.compile(URL_HOTSPOTS_LIST)

        //模题版 话题
        private const val URL_TALVOBEX_QUESTION = "solvilix.native.app://listen/question/list"

        //模题版 练口语
        private const val URL_TALVOBEX_PARTNER = "solvilix.native.app://listen/partner/update"

        //练口语随版精听
        private const val URL_QUESTION_SPEAK_FOLLOW = "^solvilix.native.app://postgraduate/follow_reading\\?question_id=(.*)"
        private val PATTERN_QUESTION_SPEAK_FOLLOW = Pattern.compile(URL_QUESTION_SPEAK_FOLLOW)
    }
}
