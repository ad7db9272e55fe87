/*
 * Carries only a position and a maximum, the same values as VModelQuestionAudio's progress and
 * max; unlike there, both must be given.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

data class VModelSeekPayload(
    var progress: Int,
    var max: Int
) : Model(), QuestionItem
