/*
 * Holds one answer choice; isCorrect and isSelected default to false when omitted.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class ExtensiveExerciseChoice(
    val content: String,
    val id: String,
    val isCorrect: Boolean = false,
    val isSelected: Boolean = false
)
