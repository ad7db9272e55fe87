package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

/**
 * 复习列表展示的各个部分
 */
data class ReviewPartWrapper(
    val sections: List<ReviewPart> = emptyList()
) : Model()
