/*
 * Pairs phrase text with a vocab id and a list of character spans.
 */
package com.solvilix.listen.learning.extensive.model

import androidx.annotation.Keep

@Keep
data class LessonSentencePhrase(
    val phrase: String,
    val vocabId: String,
    val vocabIndexes: List<PhraseVocabIndex>
)
