/*
 * A web page screen for exam plan pages that sends certain in-page links to native screens. Each
 * url goes through one interceptor that tries five patterns in a fixed order and stops at the
 * first match. A match starts a local activity, or one obtained from Router, and returns true.
 * Urls that match none return false. Links meant for a new page open another instance of this same
 * activity, so the same interception applies there.
 */
package com.solvilix.biz.exam.plan.activity

import android.content.Context
import android.content.Intent
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.home.ExamPlanHomeActivity
import com.solvilix.biz.exam.plan.review.ExamPlanReviewActivity
import com.solvilix.biz.web.SolvilixWebPageActivity
import com.solvilix.router.Router
import com.solvilix.router.course.CourseLauncher
import com.solvilix.router.elevator.ElevatorLauncher
import com.solvilix.router.examtraining.ExamTrainingLauncher
import java.util.regex.Pattern

class ExamPlanWebPageActivity : SolvilixWebPageActivity() {

    companion object {

        fun createIntent(context: Context, url: String): Intent {
            return SolvilixWebPageActivity.createIntentWithUrl(ExamPlanWebPageActivity::class.java, context, url)
        }

        /**
         * The capture runs to the end of the url, so '?planId=5&from=x' yields '5&from=x'. It
         * needs guide-page right after /mobile/, so complete-guide and special-course urls never
         * match it.
         */
        val guidePattern: Pattern = Pattern.compile("/testprepare/mobile/guide-page\\?planId=(.*)")

        val completeGuidePattern: Pattern = Pattern.compile("/testprepare/mobile/complete-guide-page\\?planId=(.*)")

        val specialCoursePattern: Pattern = Pattern.compile("/testprepare/mobile/special-course/guide-page\\?courseId=(.*)")

        val trainingHomePattern: Pattern = Pattern.compile("solvilix.native.app://elevator/training/(.*)/home")

        val examTrainingPattern: Pattern = Pattern.compile("solvilix.native.app://exam/training/home")

    }

    override fun getLayoutId(): Int {
        return R.layout.biz_exam_plan_activity_exam_web
    }

    /**
     * Reuses this activity class so the new page keeps these interceptors.
     */
    override fun openInNewPage(url: String) {
        startActivity(createIntent(this, url))
    }

    override fun getUrlInterceptors(): MutableList<UrlInterceptor> {
        return mutableListOf(object : UrlInterceptor {
            override fun shouldInterceptUrl(url: String?): Boolean {

                val matcher = guidePattern.matcher(url!!)
                if (matcher.find()) {
                    val planId = matcher.group(1)
                    startActivity(ExamPlanHomeActivity.createIntent(this@ExamPlanWebPageActivity, planId))
                    return true
                }

                val completeMatcher = completeGuidePattern.matcher(url)
                if (completeMatcher.find()) {
                    val planId = completeMatcher.group(1)
                    startActivity(ExamPlanReviewActivity.createIntent(this@ExamPlanWebPageActivity, planId))
                    return true
                }

                val courseMatcher = specialCoursePattern.matcher(url)
                if (courseMatcher.find()) {
                    val courseId = courseMatcher.group(1)
                    val courseLauncher = Router.getService(CourseLauncher::class.java)
                    // If the router has no CourseLauncher, nothing opens, but the url is still
                    // reported as handled.
                    courseLauncher?.startCourseSpecialActivity(this@ExamPlanWebPageActivity, courseId)
                    return true
                }

                val trainingMatcher = trainingHomePattern.matcher(url)
                if (trainingMatcher.find()) {
                    // The text between training/ and /home is passed as the id for the elevator
                    // home screen; since no trailing slash is required, both .../home and
                    // .../home/ match.
                    Router.getService(ElevatorLauncher::class.java).startHomeActivity(this@ExamPlanWebPageActivity, trainingMatcher.group(1))
                    return true
                }

                // This match starts the training screen and reports the url as handled, so the
                // page does not load it.
                if (examTrainingPattern.matcher(url).find()) {
                    Router.getService(ExamTrainingLauncher::class.java).startExamTrainingHomeActivity(this@ExamPlanWebPageActivity)
                    return true
                }

                return false
            }
        })
    }
}
