/*
 * Pulls the title, the intro and the first homework url out of an Academy, using empty strings for
 * nulls.
 */
package com.solvilix.biz.course.video.widget

import com.solvilix.biz.video.sdk.Academy

/**
 * 信息部件的数据: 标题, 简介及其标题, 课后练习地址 (第一个)
 */
class VideoInfoData(academy: Academy, val introTitle: String = "课程简介") {
    val title: String = academy.title ?: ""
    val intro: String = academy.intro ?: ""
    val exerciseUrl: String = academy.homeworkUrls?.firstOrNull() ?: ""
}
