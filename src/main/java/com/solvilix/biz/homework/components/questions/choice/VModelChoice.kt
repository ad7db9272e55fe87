package com.solvilix.biz.homework.components.questions.choice

import android.graphics.drawable.Drawable

import com.solvilix.base.http.Model

/**
 * 选项 VModel
 */
data class VModelChoice(
    val choiceContent: String,
    val choiceKey: String,
    val isCorrect: Boolean,
    var choiceIconDrawable: Drawable,
    var choiceTextColor: Int,
    val choiceTextSize: Float,
    var isBold: Boolean,
    // 是否已完成选项
    var isDone: Boolean
) : Model()
