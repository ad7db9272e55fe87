/*
 * Mutable QuestionItem Model carrying a question's title, des and type label, each defaulting to
 * an empty string.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.head

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

internal data class VModelQuestionHead(
    var title: String = "",
    var des: String = "",
    var typeLabel: String = ""
) : Model(), QuestionItem
