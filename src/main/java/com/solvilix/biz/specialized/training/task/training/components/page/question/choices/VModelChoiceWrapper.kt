/*
 * Pairs a question's choices with the user's selection, an answer-visibility flag and two
 * string-keyed drawable maps, as a QuestionItem Model.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.choices

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

/**
 * Only userChoice and showAnswer are var, so they can change on a shared instance; every field has
 * a default.
 */
internal data class VModelChoiceWrapper(
    val choices: List<VModelChoice> = emptyList(),

    var userChoice: String = "",

    var showAnswer: Boolean = false,

    val normalIconMap: Map<String, Drawable> = emptyMap(),
    val greyIconMap: Map<String, Drawable> = emptyMap()
) : Model(),
    QuestionItem
