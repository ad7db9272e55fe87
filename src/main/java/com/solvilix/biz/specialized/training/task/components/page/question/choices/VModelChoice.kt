/*
 * Holds one answer option: a key, display text, trace data and whether it is correct, which
 * defaults to false.
 */
package com.solvilix.biz.specialized.training.task.components.page.question.choices

import com.solvilix.base.http.Model

data class VModelChoice(
    val choiceKey: String,
    val choiceText: String,
    val choiceTraceData: String,
    val isCorrect: Boolean = false,
) : Model()
