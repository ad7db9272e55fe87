/*
 * Groups a list of exercise questions with two required boolean flags.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class ExtensiveExerciseQuestions(
    val isTrending: Boolean,
    val objects: List<ExtensiveExerciseQuestion>,
    val subjectVisible: Boolean
)
