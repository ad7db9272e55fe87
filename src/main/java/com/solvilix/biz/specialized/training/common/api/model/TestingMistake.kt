/*
 * Pairs wrongQuestions with audioName and audioUrls; unlike the other models, these two audio
 * fields have no defaults.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class TestingMistake(
    val audioName: String,
    val audioUrls: List<String>,
    val wrongQuestions: List<TrainingQuestion> = emptyList(),
) : Model()
