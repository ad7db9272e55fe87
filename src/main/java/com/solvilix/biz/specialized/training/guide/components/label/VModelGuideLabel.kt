package com.solvilix.biz.specialized.training.guide.components.label

import com.solvilix.base.http.Model

/**
 * 单元标签模型
 *
 */
data class VModelGuideLabel(val labelSectionTitle:String, val labelQuestionTotalNum:String) : Model()
