package com.solvilix.biz.exam.plan.common.api.model

import com.solvilix.base.http.Model

/**
 * 一套试卷的听力 Section 列表
 */
data class PaperSectionWrapper(
    val objects: List<PaperSection> = emptyList()
) : Model()

/**
 * 试卷的一个 Section: 标题和它的音频地址
 */
data class PaperSection(
    val id: String = "",
    val title: String = "",
    val audioUrls: List<String> = emptyList()
) : Model()
