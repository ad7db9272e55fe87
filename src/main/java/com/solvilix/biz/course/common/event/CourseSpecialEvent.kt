package com.solvilix.biz.course.common.event

/**
 * 专栏的一节学完 (视频页发出, 专栏主页更新这一节)
 */
data class CourseSpecialEvent(val sectionId: String, val status: Int)
