/*
 * Pairs a plain section label with styled question-progress text in one Model value.
 */
package com.solvilix.biz.specialized.training.task.training.components.top

import android.text.SpannedString

import com.solvilix.base.http.Model

data class VModelTaskTopLabel(
    val labelSection: String,
    val labelQuestionProgress: SpannedString
) : Model()
