package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 一个等级的真题解析视频课列表
 */
data class VideoCourseListWrapper(
    val objects: List<MediaCourse> = emptyList()
) : Model()
