/*
 * Merges two lists of sentence records into one sparse array keyed by each record's sequence.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.listen.common.model.SpeakSentenceRecord

object FetchLearningRecordMerger : (List<SpeakSentenceRecord>, List<SpeakSentenceRecord>) -> SparseArrayCompat<SpeakSentenceRecord> {
    override operator fun invoke(object1: List<SpeakSentenceRecord>, object2: List<SpeakSentenceRecord>): SparseArrayCompat<SpeakSentenceRecord> {
        val recordSparseArray = SparseArrayCompat<SpeakSentenceRecord>()
        for (sentenceRecord in object1) {
            recordSparseArray.put(sentenceRecord.sequence, sentenceRecord)
        }
        // The second list is put last, so on a duplicate sequence its record replaces the first
        // list's; if both hold sequence 3, the entry from object2 remains. Within one list, the
        // last record for a sequence wins.
        for (sentenceRecord in object2) {
            recordSparseArray.put(sentenceRecord.sequence, sentenceRecord)
        }

        return recordSparseArray
    }
}
