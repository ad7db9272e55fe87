/*
 * Defines the router entry that implements ExamPlanLauncher, so callers that look it up through
 * the router can open the exam-plan home, review and course-download screens. Each start method
 * gets an intent from the target activity's companion factory and starts it from the context the
 * caller passes in. No state is kept between calls, and init does nothing, so the start methods
 * can be called in any order.
 */
package com.solvilix.biz.exam.plan.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.solvilix.biz.exam.plan.course.download.CourseDownloadActivity
import com.solvilix.biz.exam.plan.home.ExamPlanHomeActivity
import com.solvilix.biz.exam.plan.review.ExamPlanReviewActivity
import com.solvilix.router.examplan.ExamPlanLauncher

/**
 * The router finds this class by this path string, so callers that look it up by this path stop
 * finding it if the path changes.
 */
@Route(path = "/exam/plan/launcher")
internal class ExamPlanLauncherImpl: ExamPlanLauncher {

    /**
     * No setup happens here, so the start methods do not depend on init having run first.
     */
    override fun init(context: Context) {

    }

    /**
     * The plan id is passed unchanged; ExamPlanHomeActivity decides how it is stored in the
     * intent.
     */
    override fun startExamPlanHomeActivity(context: Context, planId: String) {
        context.startActivity(ExamPlanHomeActivity.createIntent(context, planId))
    }

    override fun startExamPlanReviewActivity(context: Context, planId: String) {
        context.startActivity(ExamPlanReviewActivity.createIntent(context, planId))
    }

    override fun startCourseDownloadActivity(context: Context,
                                             downloadUrl: String,
                                             title: String,
                                             sectionId: String,
                                             bizName: String,
                                             localDir: String) {
        // All five strings are forwarded unchanged and in this order, so callers must match the
        // parameter order of CourseDownloadActivity.buildIntent.
        context.startActivity(CourseDownloadActivity.buildIntent(context, downloadUrl, title, sectionId, bizName, localDir))
    }
}
