package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

/**
 * 复习列表展示的每个部分
 */
data class ReviewPart(
    val sectionType: Int = 1,
    val sectionTypeName: String = "词汇",
    val iconUrls: List<String> = emptyList(),
) : Model()
