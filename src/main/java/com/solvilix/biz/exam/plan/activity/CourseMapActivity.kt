/*
 * A web page screen whose one interceptor turns course task links into the native course video
 * screen. On a match it starts CourseVideoActivity and reports the url handled; any other url
 * returns false and loads normally.
 */
package com.solvilix.biz.exam.plan.activity

import android.content.Context
import android.content.Intent
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.web.SolvilixWebPageActivity
import java.util.regex.Pattern

class CourseMapActivity : SolvilixWebPageActivity() {

    companion object {

        fun createIntent(context: Context, url: String): Intent {
            return SolvilixWebPageActivity.createIntentWithUrl(CourseMapActivity::class.java, context, url)
        }

        /**
         * Group 1 is the task id and group 2 the course id, so '.../task/7/course/42?finished=1'
         * gives task 7 and course 42; finished must be non-empty, but its value is never read.
         */
        val urlPattern: Pattern = Pattern.compile("solvilix.native.app://exam/plan/task/(.*)/course/(.*)\\?finished=(.+)")
    }

    override fun getLayoutId() = R.layout.biz_exam_plan_activity_course_map

    override fun getUrlInterceptors() =
            mutableListOf(
                    object : UrlInterceptor {
                        override fun shouldInterceptUrl(url: String?): Boolean {
                            val matcher = urlPattern.matcher(url!!)
                            if (matcher.find()) {
                                val courseId = matcher.group(2)
                                val taskId = matcher.group(1)
                                startActivity(CourseVideoActivity.createIntent(this@CourseMapActivity, courseId, taskId))
                                return true
                            }
                            return false
                        }
                    })
}
