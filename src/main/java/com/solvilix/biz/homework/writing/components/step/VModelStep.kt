/*
 * Immutable step data: a styled SpannedString title with a plain description.
 */
package com.solvilix.biz.homework.writing.components.step

import android.text.SpannedString
import com.solvilix.base.http.Model

data class VModelStep(
    val stepTitle: SpannedString,
    val description: String
): Model()
