/*
 * Holds one scored pronunciation result: overall score, accuracy and fluency, an optional per-word
 * breakdown, and a VIP flag.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.model

import androidx.annotation.Keep

@Keep
data class PronunciationCorrectionData(
    val score: Int,
    val pronAccuracy: Double,
    val pronFluency: Double,
    val words: List<PronunciationCorrectionWord>?,
    val isVip: Boolean
)
