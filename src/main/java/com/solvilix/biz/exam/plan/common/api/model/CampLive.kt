/*
 * Model of one camp live session with its time window, status and course intro media.
 */
package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * Every field has a default, and the start and end times stay as unparsed strings.
 */
data class CampLive(
    val id: String = "",
    val liveUrl: String = "",
    val startDatetime: String = "",// 开始时间
    val endDatetime: String = "", // 结束时间
    val title: String = "",
    val status: Int = 0, // 直播状态
    val courseVideoName: String = "", // 课程简介-视频
    val courseVideoUrls: List<String> = listOf(),
    val coverImageName: String = "", // 课程简介-图片
    val coverImageUrls: List<String> = listOf(),
    val description: String = "" // 课程简介-文字
) : Model()
