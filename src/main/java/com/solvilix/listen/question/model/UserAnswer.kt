/*
 * One user's answer to a question, with English and Chinese titles and its content segments.
 */
package com.solvilix.listen.question.model

import androidx.annotation.Keep

@Keep
data class UserAnswer(
        val id: String,
        val questionId: String,
        val templateId: String,
        val questionTitleEn: String,
        val questionTitleCn: String,
        val contents: List<UserAnswerContent>
)
