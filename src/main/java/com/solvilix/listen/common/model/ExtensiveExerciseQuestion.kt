/*
 * Holds one exercise question with its choices, lesson id and analysis text; every field is
 * required and non-null.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class ExtensiveExerciseQuestion(
    val choices: List<ExtensiveExerciseChoice>,
    val id: String,
    val lessonId: String,
    val number: String,
    val subject: String,
    val type: Int,
    val isAnalysisTriable: Boolean,
    val analysis: String
)
