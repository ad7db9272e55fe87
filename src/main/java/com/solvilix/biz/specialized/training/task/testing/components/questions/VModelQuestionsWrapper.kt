/*
 * Groups the questions with an isShowAnswer flag that starts false and can be changed in place.
 */
package com.solvilix.biz.specialized.training.task.testing.components.questions

import com.solvilix.base.http.Model

data class VModelQuestionsWrapper(
    val questions: List<VModelQuestion>,
    var isShowAnswer: Boolean = false
) : Model()
