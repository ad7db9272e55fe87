/*
 * Holds a blank-filling question's answers, hint and answer-visibility flag, as both a Model and a
 * QuestionItem.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.blankfilling

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

/**
 * Defaults leave every text field empty and the answer hidden.
 */
data class VModelBlankFilling(

    // 正确答案
    var rightAnswer: String = "",

    // 正确答案提示
    var rightAnswerTip: String = "",

    // 用户答案
    var userAnswer: String = "",

    // 是否显示答案
    var showAnswer: Boolean = false
) : Model(), QuestionItem
