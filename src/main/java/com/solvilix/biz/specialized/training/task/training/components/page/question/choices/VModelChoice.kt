/*
 * Immutable Model holding one answer option: key, display text, trace string and correctness flag.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.choices

import com.solvilix.base.http.Model

internal data class VModelChoice(
    val choiceKey: String,

    val choiceText: String,

    val choiceTraceData: String,

    val isCorrect: Boolean = false,
) : Model()
