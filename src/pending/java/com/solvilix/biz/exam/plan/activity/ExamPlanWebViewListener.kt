/*
 * Intercepts URLs loaded in a hosted web page and turns matching ones into native screen launches.
 * onUrlLoading tests the URL against the patterns in a fixed order. On the first match it starts
 * an activity, either directly or with an intent from a service obtained via ServiceLocator, and
 * returns true to mark the URL as handled. URLs that match nothing are passed to
 * DefaultWebViewListener.
 */
package com.solvilix.biz.exam.plan.activity

import com.solvilix.bay.lib.service.ServiceLocator
import com.solvilix.biz.course.sdk.CourseService
import com.solvilix.biz.elevator.sdk.ElevatorService
import com.solvilix.biz.exam.plan.common.helper.ExamPlanHelper
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.entrance.word.ExamPlanWordActivity
import com.solvilix.biz.exam.plan.home.thiz.ExamPlanHomeActivity
import com.solvilix.biz.exam.training.sdk.ExamTrainingService
import com.solvilix.biz.specialized.training.sdk.SpecializedTrainingService
import com.solvilix.biz.web.host.WebViewHost
import com.solvilix.biz.web.handler.DefaultWebViewListener

import java.util.regex.Pattern

class ExamPlanWebViewListener(webViewHost: WebViewHost?): DefaultWebViewListener(webViewHost) {

    companion object {
        /**
         * Preparation links are routed natively only when their version parameter equals this
         * value. Any other version falls through to the remaining patterns.
         */
        private const val CURRENT_EXAM_PLAN_VERSION = 1
        /**
         * Group 1 is greedy, so the plan id runs up to the last "&version=". For
         * "...?planId=42&version=1", group 1 is "42" and group 2 is "1".
         */
        private val PATTERN_PREPARATION = Pattern.compile("/testprepare/mobile/guide-by-version\\?planId=(.*)&version=([^&]*)")
        private val PATTERN_COURSE = Pattern.compile("/testprepare/mobile/special-course/guide-page\\?courseId=(.*)")
        private val PATTERN_ELEVATOR = Pattern.compile("solvilix.native.app://elevator/training/(.*)/home")
        private val PATTERN_EXAM = Pattern.compile("solvilix.native.app://exam/training/home")
        private val PATTERN_SPECIALIZED_TRAINING = Pattern.compile("solvilix.native.app://specialized_training/home/")

        // 课程观看页面
        private val PATTERN_COURSE_DETAIL = Pattern.compile("solvilix.native.app://exam/plan/task/(.*)/course/\\?finished=(.+)")
        private val PATTERN_WORD = Pattern.compile("solvilix.native.app://exam/plan/word/\\?level=([^&]*)")
    }

    override fun onUrlLoading(url: String?): Boolean {
        // find() matches anywhere in the URL, not the whole string. Because the first matching
        // check returns, reordering these blocks changes which screen opens for a URL that fits
        // more than one pattern.
        val matcherPreparation = PATTERN_PREPARATION.matcher(url!!)
        if (matcherPreparation.find()){
            val version = matcherPreparation.group(2).toInt()
            if (version == CURRENT_EXAM_PLAN_VERSION) {
                mWebViewHost.activity.startActivity(ExamPlanHomeActivity.createIntent(mWebViewHost.activity, matcherPreparation.group(1)))
                return true
            }
        }
        val serviceLocator = ServiceLocator.getInstance()

        // This check takes no values from the URL and runs before the course patterns.
        if (PATTERN_SPECIALIZED_TRAINING.matcher(url).find()){
            val trainingService = serviceLocator.getService(SpecializedTrainingService::class.java)
            mWebViewHost.activity.startActivity(trainingService?.createIntent(mWebViewHost.activity))
            return true
        }
        PATTERN_COURSE.matcher(url).let { matcher ->
            if(matcher.find()){
                val service = serviceLocator.getService(CourseService::class.java)
                // Group 1 is everything after courseId=, including any later query parameters, and
                // is passed as the course argument.
                mWebViewHost.activity.startActivity(service?.createIntent(mWebViewHost.activity, matcher.group(1)))
                return true
            }
        }

        PATTERN_ELEVATOR.matcher(url).let { matcher ->
            if(matcher.find()){
                val service = serviceLocator.getService(ElevatorService::class.java)
                // The text between training/ and /home is passed as the second argument to the
                // service's createIntent.
                mWebViewHost.activity.startActivity(service?.createIntent(mWebViewHost.activity, matcher.group(1)))
                return true
            }
        }
        PATTERN_EXAM.matcher(url).let { matcher ->
            if(matcher.find()){
                val trainingService = serviceLocator.getService(ExamTrainingService::class.java)
                mWebViewHost.activity.startActivity(trainingService?.createIntent(mWebViewHost.activity))
                return true
            }
        }
        PATTERN_COURSE_DETAIL.matcher(url).let { matcher ->
            if(matcher.find()){
                // Group 1 is the path segment between task/ and /course, handed to
                // CourseVideoActivity.
                mWebViewHost.activity.startActivity(CourseVideoActivity.createIntent(mWebViewHost.activity, matcher.group(1)))
                return true
            }
        }
        PATTERN_WORD.matcher(url).let { matcher ->
            if(matcher.find()){
                val level = matcher.group(1)
                // A blank level still reaches the return below, so the URL counts as handled even
                // though nothing opens.
                if (level.isNotBlank()) {
                    // The launch is wrapped in a block and handed to ExamPlanHelper.runWithApp
                    // together with a package name. Whether and when it runs is decided there.
                    ExamPlanHelper.runWithApp(mWebViewHost.activity, "com.solvilix.words") {
                        mWebViewHost.activity.startActivity(ExamPlanWordActivity.createIntent(mWebViewHost.activity, level.toInt()))
                    }
                }
                return true
            }
        }
        // Any URL not claimed above, including a preparation link with a different version, gets
        // the default handling.
        return super.onUrlLoading(url)
    }
}
