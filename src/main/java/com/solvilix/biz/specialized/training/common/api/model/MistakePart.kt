package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

/**
 * 错题或复习列表展示的每个部分
 */
data class MistakePart(
    val sectionType: Int = 1,
    val sectionTypeName: String = "词汇",
    val iconUrls: List<String> = emptyList(),
    val wrongQuestionAmount: Int = 12,
) : Model()
