/*
 * Response pairing audio and text status strings with the user's answer.
 */
package com.solvilix.listen.question.model

import androidx.annotation.Keep

@Keep
data class UserAnswerData(
        val audioStatus: String,
        val textStatus: String,
        val userAnswer: UserAnswer
)
