/*
 * Carries only the speed flag that VModelQuestionAudio holds as isNormalSpeed, and it has no
 * default value.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

data class VModelSpeedPayload(var isNormalSpeed: Boolean) : Model(), QuestionItem
