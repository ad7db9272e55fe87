/*
 * Lifecycle and loading calls the course video page makes on its presenter, on top of the view's
 * calls in CourseVideoPresenter. CoursePresenterImpl needs attachModel before loading or playing,
 * since its model is lateinit.
 */
package com.solvilix.biz.exam.plan.course.presenter

import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.course.model.CourseVideoModel
import com.solvilix.biz.exam.plan.course.view.CourseVideoViewImpl

/**
 * 课程视频页的主持: 由页面建立, 跟着页面的生命周期
 */
interface CoursePresenter : CourseVideoPresenter {
    var lifecycle: BizActivity?
    fun attachView(view: CourseVideoViewImpl?)
    fun attachModel(model: CourseVideoModel)
    fun onCreate()
    fun loadCourse(courseId: String?)
    fun onBackPressed(): Boolean
    fun onStop()
    fun onDestroy()
}
