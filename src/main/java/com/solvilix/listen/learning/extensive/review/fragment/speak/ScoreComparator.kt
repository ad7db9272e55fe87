/*
 * Orders pronunciation-correction words by ascending score through compareValues, so sorting with
 * it puts the lowest-scoring word first.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.learning.extensive.review.fragment.speak.model.PronunciationCorrectionWord

class ScoreComparator<T> : Comparator<PronunciationCorrectionWord> {
    override fun compare(w1: PronunciationCorrectionWord, w2: PronunciationCorrectionWord): Int {
        return compareValues(w1.score, w2.score)
    }
}
