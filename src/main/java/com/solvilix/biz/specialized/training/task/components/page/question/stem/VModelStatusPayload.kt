package com.solvilix.biz.specialized.training.task.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * 状态相关的信息
 */
data class VModelStatusPayload(
    var isPlaying: Boolean
) : Model(), QuestionViewModel
