package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 一个等级的真题套卷: 名称, 等级, 套数和使用引导视频
 */
data class PaperSets(
    val id: String = "",
    val title: String = "",
    val level: Int = 0,
    val paperAmount: Int = 0,
    val guideVideo: MediaCourse = MediaCourse()
) : Model()
