/*
 * Pairs one word with its score and the scored phonemes that make it up.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.model

import androidx.annotation.Keep

@Keep
data class PronunciationCorrectionWord(
    val word: String,
    val score: Int,
    val phonemes: List<PronunciationCorrectionPhoneme>
)
