/*
 * One answer option, as held in TrainingQuestion.choices; isCorrect is an Int flag that defaults
 * to 0.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class TrainingChoice(val choiceKey: String = "",
                             val choiceContent: String = "",
                             val isCorrect: Int = 0) : Model()
