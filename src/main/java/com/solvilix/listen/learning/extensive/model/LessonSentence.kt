/*
 * Describes one lesson sentence: its text, translation, string start and end, sequence number,
 * phrases and vocabulary entries.
 */
package com.solvilix.listen.learning.extensive.model

import androidx.annotation.Keep

@Keep
data class LessonSentence(
    val content: String,
    val end: String,
    val phrases: List<LessonSentencePhrase>,
    val sequence: Int,
    val start: String,
    val translation: String,
    val vocabs: List<LessonSentenceVocab>
)
