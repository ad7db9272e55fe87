/*
 * Exposes two queries about downloaded course files through the router as ExamPlanService. Both
 * delegate to CourseDownloadHelper with the third argument fixed to true and the other arguments
 * forwarded unchanged.
 */
package com.solvilix.biz.exam.plan.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.solvilix.biz.exam.plan.course.download.util.CourseDownloadHelper
import com.solvilix.router.examplan.ExamPlanService

import java.io.File

/**
 * Callers resolve this service by this path, so the path must match what they request.
 */
@Route(path = "/exam/plan/service")
internal class ExamPlanServiceImpl: ExamPlanService {

    override fun init(context: Context) {

    }

    /**
     * fileName is forwarded as is, and the returned File comes entirely from CourseDownloadHelper.
     */
    override fun getDownloadTaskFile(context: Context, fileName: String, bizName: String, localDir: String): File {
        return CourseDownloadHelper.getDownloadTaskFile(context, fileName, true, bizName, localDir)

    }
    /**
     * Only the title identifies the video here; bizName and localDir pick where the helper looks.
     */
    override fun isLocalVideoExisted(context: Context, title: String, bizName: String, localDir: String): Boolean {
        return CourseDownloadHelper.isLocalVideoExisted(context, title, true, bizName, localDir)
    }
}
