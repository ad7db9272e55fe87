package com.solvilix.biz.specialized.training.task.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * 改变音速信息时，用于传递
 */
data class VModelSpeedPayload(
    var isNormalSpeed: Boolean
) : Model(), QuestionViewModel
