package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

/**
 * One answer option; fields left out of a response become empty strings or zero.
 */
data class Choice(
    val choiceContent: String = "",
    val choiceKey: String = "",
    val isCorrect: Int = 0
): Model()
