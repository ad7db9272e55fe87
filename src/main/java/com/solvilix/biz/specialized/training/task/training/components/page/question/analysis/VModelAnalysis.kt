/*
 * Holds what an analysis item shows for one question, and can be used as both a Model and a
 * QuestionItem.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.analysis

import android.text.SpannedString
import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.QuestionType
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

/**
 * Defaults give empty text and spans, a single-choice type, a hidden answer and a visible toggle,
 * since isAnswerSwitchGone starts false.
 */
data class VModelAnalysis(

    var analysisText: String = "",
    var questionId: String = "",

    /**
     * 正确答案
     */
    var answerLabel: SpannedString = SpannedString(""),

    /**
     * 答题正确率
     */
    var hitRatioLabel: SpannedString = SpannedString(""),

    /**
     * 试题类型
     */
    var questionType: QuestionType = QuestionType.SINGLE_CHOICE,

    // 单句选择试题答案是否显示
    var isAnswerVisible: Boolean = false,

    // 单句选择试题答案隐藏按钮是否显示
    var isAnswerSwitchGone: Boolean = false
) : Model(), QuestionItem
