package com.solvilix.biz.specialized.training.task.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * 跟进度相关的信息
 */
data class VModelSeekPayload(
    var progress: Int,
    var max: Int
) : Model(), QuestionViewModel
