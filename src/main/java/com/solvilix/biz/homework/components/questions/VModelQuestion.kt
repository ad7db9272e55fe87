package com.solvilix.biz.homework.components.questions

import com.solvilix.base.http.Model
import com.solvilix.biz.homework.components.questions.choice.VModelChoice

/**
 * 题目 VModel
 */
data class VModelQuestion(
    val stem: String,
    var userAnswer: String,
    val choices: List<VModelChoice>
) : Model()
