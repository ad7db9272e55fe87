package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

/**
 * 错题列表展示的各个部分
 */
data class MistakePartWrapper(
    val sections: List<MistakePart> = emptyList()
) : Model()
