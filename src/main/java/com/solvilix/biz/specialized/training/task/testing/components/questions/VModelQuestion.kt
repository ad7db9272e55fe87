/*
 * Holds one question's id, stem, choices and analysis text; userAnswer is a var, so it is the only
 * field that can be reassigned after construction.
 */
package com.solvilix.biz.specialized.training.task.testing.components.questions

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.testing.components.questions.choice.VModelChoice

data class VModelQuestion(
    val questionId: String,
    val stem: String,
    var userAnswer: String,
    val choices: List<VModelChoice>,
    val analysis: String
) : Model()
