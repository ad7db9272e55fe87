package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

/**
 * page: 当前页
 * ipp: 每页数量
 * total: 总数量
 */
data class MistakeSectionWrapper(
    val ipp: Int = 10,
    val page: Int = 1,
    val total: Int = 20,
    val sections: List<MistakeSection> = emptyList()
) : Model()
