/*
 * Wraps a question stem's text; the text defaults to empty, so it can be built with no arguments.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

data class VModelQuestionText(
    var questionText: String = "",
) : Model(), QuestionItem
