/*
 * Carries a question's header text: title, des and a type label, all mutable and empty by default.
 */
package com.solvilix.biz.specialized.training.task.components.page.question.head

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

data class VModelQuestionHead(
    var title: String = "",
    var des: String = "",
    var typeLabel: String = "",
) : Model(), QuestionViewModel
