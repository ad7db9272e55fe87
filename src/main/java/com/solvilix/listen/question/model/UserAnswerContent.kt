/*
 * One answer segment; score and userAudio are mutable and nullable, so they can be set later.
 */
package com.solvilix.listen.question.model

import androidx.annotation.Keep

@Keep
data class UserAnswerContent(
    val audioStatus: String,
    val audioUrl: String,
    val content: String,
    var score: Int?,
    val scoreDetail: String,
    val sequence: Int,
    val translation: String,
    var userAudio: String?
)
