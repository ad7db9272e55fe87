/*
 * Data behind the course video page, as Rx observables or direct answers: the course for a
 * section, whether a file is downloaded, the active network, and progress reports.
 */
package com.solvilix.biz.exam.plan.course.model

import android.net.NetworkInfo
import com.google.gson.JsonElement
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import rx.Observable

/**
 * 课程视频的数据: 课程, 下载状态, 网络, 学习进度
 */
interface CourseVideoModel {
    fun fetchMediaCourse(sectionId: String): Observable<MediaCourse>
    fun isFileDownloaded(fileName: String, bizName: String, localDir: String): Boolean
    fun getNetworkInfo(): NetworkInfo?
    fun reportProgress(taskId: String, usedTime: Long, process: Long, finished: Boolean): Observable<JsonElement>
}
