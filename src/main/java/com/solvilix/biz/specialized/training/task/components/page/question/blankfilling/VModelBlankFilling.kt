/*
 * Holds a blank-filling question's right answer, its tip, the user's answer and whether the answer
 * is shown.
 */
package com.solvilix.biz.specialized.training.task.components.page.question.blankfilling

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * The defaults give empty strings and showAnswer false, so the answer starts hidden.
 */
data class VModelBlankFilling(var rightAnswer: String = "",
                              var rightAnswerTip: String = "",
                              var userAnswer: String = "",
                              var showAnswer: Boolean = false) : Model(), QuestionViewModel
