/*
 * Immutable display state for the score-check card: visibility flags, styled title and headcount
 * text, a description and a score URL.
 */
package com.solvilix.biz.exam.plan.home.camp.view.components.checkscore

import android.text.SpannedString
import com.solvilix.base.http.Model

/**
 * Only title and registerNumber have no defaults, so callers must supply them; every flag starts
 * false.
 */
data class VModelQScore(
    val isVisible: Boolean = false,
    // qscore数字标签
    val isNumberLabelVisible: Boolean = false,
    // qscore icon标签
    val isIconLabelVisible: Boolean = false,
    // 标题
    val title: SpannedString,
    // 描述
    val des: String = "",
    // 查成绩Url
    val qscoreUrl: String = "",
    // 备考人数
    val registerNumber: SpannedString,
    // 是否已报名
    val isRegistered: Boolean = false
) : Model()
