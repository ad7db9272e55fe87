/*
 * Bottom-bar layout data holding the previous and next button states, last-question and testing
 * flags, button text and mode. Every field has a default: false, empty text and Mode.TRAINING.
 */
package com.solvilix.biz.specialized.training.task.training.components.bottom

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.common.api.model.Mode

data class VModelTaskBottom(//布局数据
    val isNextBtnActive: Boolean = false,
    val isPrevBtnActive: Boolean = false,
    val isLastQuestion: Boolean = false,
    val isTesting: Boolean = false,
    val btnText: String = "",
    val trainingMode: Mode = Mode.TRAINING,
) : Model()
