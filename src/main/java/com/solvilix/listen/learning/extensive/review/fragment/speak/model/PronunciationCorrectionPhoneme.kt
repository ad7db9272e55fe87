/*
 * Describes one scored phoneme inside a word, with two phoneme spellings, an id and a unit title.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.model

import androidx.annotation.Keep

@Keep
data class PronunciationCorrectionPhoneme(
    val phoneme: String,
    val bayPhoneme: String,
    val id: String,
    val score: Int,
    val unitTitle: String
)
