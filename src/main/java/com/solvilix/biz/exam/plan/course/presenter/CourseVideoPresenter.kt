/*
 * Calls the course video view makes on its presenter: progress, play requests and the Wi-Fi check.
 */
package com.solvilix.biz.exam.plan.course.presenter

import mvp.BaseView

/**
 * 课程视频页的操作
 */
interface CourseVideoPresenter : BaseView {
    fun updateProgress(position: Long, playing: Boolean, fromUser: Boolean)
    fun recordCourseView(title: String)
    fun isWifiConnected(): Boolean
}
