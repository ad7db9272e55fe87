/*
 * Holds the list of training parts. Every field has a default, so absent values give an empty
 * list, empty strings or status 0.
 */
package com.solvilix.biz.post.graduate.common.api.model

import com.solvilix.base.http.Model

/**
 * 考研训练的各个 Part: 状态 0 未解锁, 1 进行中, 2 已完成
 */
data class TrainData(
    val parts: List<Part> = emptyList()
) : Model() {

    data class Part(
        val id: String = "",
        val status: Int = 0,
        val title: String = "",
        val jumpUrl: String = ""
    ) : Model()
}
