/*
 * Bundles a question's choices with the user's selection, a flag for showing the answer, and
 * normal and grey icon maps keyed by string.
 */
package com.solvilix.biz.specialized.training.task.components.page.question.choices

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.components.page.question.QuestionViewModel

/**
 * userChoice starts empty and showAnswer starts false, and both can be reassigned after the
 * wrapper is built.
 */
data class VModelChoiceWrapper(
    val choices: List<VModelChoice> = emptyList(),
    // 用户的选择
    var userChoice: String = "",
    var showAnswer:Boolean = false,
    val normalIconMap: Map<String,Drawable> = emptyMap(),
    val greyIconMap: Map<String,Drawable> = emptyMap(),
) : Model(), QuestionViewModel
