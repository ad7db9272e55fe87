package com.solvilix.biz.specialized.training.task.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * 只包含静态信息，用于表示一个文本题干
 */
data class VModelQuestionText(
    /**
     * 题干文本
     */
    var questionText: String = ""
) : Model(), QuestionViewModel
