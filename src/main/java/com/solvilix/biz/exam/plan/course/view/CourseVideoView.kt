/*
 * What the course video page does for its presenter: showing the course and cover, the network
 * warning, and starting, pausing or releasing playback.
 */
package com.solvilix.biz.exam.plan.course.view

import com.solvilix.biz.exam.plan.common.api.model.MediaCourse

/**
 * 课程视频页
 */
interface CourseVideoView {
    fun showCourse(course: MediaCourse?)
    fun showEndLayout()
    fun showCover(visible: Boolean)
    fun showNetWarningDialog()
    fun handleBackPressed(): Boolean
    fun playVideo()
    fun playDownloadedFile(fileName: String, needSave: Boolean)
    fun pauseVideo()
    fun releaseVideo()
}
