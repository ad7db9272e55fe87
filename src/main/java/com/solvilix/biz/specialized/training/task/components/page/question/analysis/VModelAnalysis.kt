/*
 * Holds the display state of a question's analysis as a Model that is also a QuestionViewModel,
 * with styled answer and hit-ratio labels, the question type and two visibility flags.
 */
package com.solvilix.biz.specialized.training.task.components.page.question.analysis

import android.text.SpannedString
import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.QuestionType
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * Every property is mutable and has a default, so a no-argument instance starts with empty text
 * and labels, a single-choice type and the answer hidden.
 */
data class VModelAnalysis(var analysisText: String = "",
                          var questionId: String = "",
                          var answerLabel: SpannedString = SpannedString(""),
                          var hitRatioLabel: SpannedString = SpannedString(""),
                          var questionType: QuestionType = QuestionType.SINGLE_CHOICE,
                          var isAnswerVisible: Boolean = false,
                          var isAnswerSwitchGone: Boolean = false) : Model(), QuestionViewModel
