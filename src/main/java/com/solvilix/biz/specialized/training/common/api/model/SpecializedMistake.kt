/*
 * Carries only the wrongQuestions list of TrainingQuestion, empty unless supplied.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class SpecializedMistake(
    val wrongQuestions: List<TrainingQuestion> = listOf(),
) : Model()
