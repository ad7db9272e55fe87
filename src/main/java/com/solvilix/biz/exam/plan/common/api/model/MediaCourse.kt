package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 一节视频课: 标题, 简介, 封面, 视频地址和练习页
 */
data class MediaCourse(
    val id: String = "",
    val title: String = "",
    val description: String? = null,
    val coverImageUrls: List<String> = emptyList(),
    val videoUrls: List<String> = emptyList(),
    val exerciseUrl: String? = null
) : Model()
