/*
 * Groups a section's questions, wordList, tip and wrongQuestionAmount with two ratio fields, all
 * defaulted.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class SpecializedSection(
    val hitRatio: Int = 1000,
    val outdoRatio: Int = 1000,
    val wrongQuestionAmount: Int = 0,
    val wordList: List<String> = listOf(),
    val questions: List<TrainingQuestion> = listOf(),
    val tip: String = ""
) : Model()
