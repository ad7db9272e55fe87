package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

/**
 * 专项练习-题目
 */
data class TrainingQuestion(
        val id: String = "",
        val title: String = "",
        val questionStem: String = "",
        val description: String = "",
        val questionType: Int = 0,
        val choices: List<TrainingChoice> = listOf(),
        var explanation: String = "",
        val hitRatio: Int = 1000,
        val audioUrls: List<String> = listOf(),
        val answers: List<String> = listOf(),
        var userStatus: Int = 0,
        var userAnswers: List<String> = listOf()) : Model()
