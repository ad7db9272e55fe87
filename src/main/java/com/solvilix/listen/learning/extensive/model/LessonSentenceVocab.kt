/*
 * Holds one word with its character index range, a vocab id and level ids.
 */
package com.solvilix.listen.learning.extensive.model

import androidx.annotation.Keep

@Keep
data class LessonSentenceVocab(
    val word: String,
    val startCharIndex: Int,
    val endCharIndex: Int,
    val matchLevelIds: List<String>,
    val vocabId: String
) {


    /**
     * Prints only word and indexes, for example (cat, 4, 7), instead of every field.
     */
    override fun toString(): String {
        return "($word, $startCharIndex, $endCharIndex)"
    }
}
