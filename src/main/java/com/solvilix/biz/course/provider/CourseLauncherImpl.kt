/*
 * Exposes the course special screen as the router service at /course/launcher; starting it builds
 * that activity's intent from the course id, and init does nothing.
 */
package com.solvilix.biz.course.provider

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.solvilix.biz.course.special.CourseSpecialActivity
import com.solvilix.router.course.CourseLauncher

@Route(path = "/course/launcher")
class CourseLauncherImpl : CourseLauncher {

    override fun startCourseSpecialActivity(context: Context, courseId: String) {
        context.startActivity(CourseSpecialActivity.newIntent(context, courseId))
    }

    override fun init(context: Context?) {}

}
