/*
 * Mirrors SpecializedSection, with audioName and audioUrls in place of wordList; every field has a
 * default.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class TestingSection(
    val hitRatio: Int = 1000,
    val outdoRatio: Int = 1000,
    val audioName: String = "",
    val wrongQuestionAmount: Int = 0,
    val audioUrls: List<String> = listOf(),
    val questions: List<TrainingQuestion> = listOf(),
    val tip: String = ""
) : Model()
