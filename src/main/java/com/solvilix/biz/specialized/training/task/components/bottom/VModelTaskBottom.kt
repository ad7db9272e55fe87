/*
 * Holds the task bottom bar's state: two button-enable flags, a last-question flag and the
 * training mode, defaulting to inactive, not last and training.
 */
package com.solvilix.biz.specialized.training.task.components.bottom

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.common.api.model.Mode

data class VModelTaskBottom(
    //下一步按钮是否可点击
    val isNextBtnActive: Boolean = false,
    //上一步按钮是否可点击
    val isPrevBtnActive: Boolean = false,
    //是否是最后一题
    val isLastQuestion: Boolean = false,
    //训练模式
    val trainingMode: Mode = Mode.TRAINING
) : Model()
