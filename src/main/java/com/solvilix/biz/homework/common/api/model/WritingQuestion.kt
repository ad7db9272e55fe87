/*
 * Holds a writing question's stem, answers and choices, each defaulting to empty.
 */
package com.solvilix.biz.homework.common.api.model

import com.solvilix.base.http.Model

data class WritingQuestion(
        val stem: String = "",
        val answers: List<String> = emptyList(),
        val choices: List<Choice> = emptyList()
) : Model()
