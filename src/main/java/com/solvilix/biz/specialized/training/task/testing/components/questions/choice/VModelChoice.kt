/*
 * Holds one answer option: its fixed text, key and correctness flag, plus a mutable icon, text
 * color and done flag that can change in place.
 */
package com.solvilix.biz.specialized.training.task.testing.components.questions.choice

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelChoice(
    val choiceContent: String,
    val choiceKey: String,
    val isCorrect: Boolean,
    var choiceIconDrawable: Drawable,
    var choiceTextColor: Int,
    var isDone: Boolean,
) : Model()
