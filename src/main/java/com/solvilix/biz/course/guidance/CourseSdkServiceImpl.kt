/*
 * Implements the course module's service by handing intent creation to GuidanceCourseActivity,
 * which stores the course in the intent as JSON.
 */
package com.solvilix.biz.course.guidance

import android.content.Context
import android.content.Intent
import com.solvilix.biz.course.sdk.CourseSdkService
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse

class CourseSdkServiceImpl : CourseSdkService {
    override fun createIntent(context: Context, course: VModelGuidanceCourse): Intent =
        GuidanceCourseActivity.createIntent(context, course)
}
