package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.collection.i_2
import com.solvilix.listen.common.model.SpeakSentenceRecord

object FetchLearningRecordMerger : (List<SpeakSentenceRecord>, List<SpeakSentenceRecord>) -> i_2<SpeakSentenceRecord> {
    /**
     * Records are keyed by sequence; for a sequence present in both lists, the one from object2 is
     * the one kept.
     */
    override operator fun invoke(object1: List<SpeakSentenceRecord>, object2: List<SpeakSentenceRecord>): i_2<SpeakSentenceRecord> {
        val recordSparseArray = i_2<SpeakSentenceRecord>()
        for (sentenceRecord in object1) {
            recordSparseArray.l(sentenceRecord.sequence, sentenceRecord)
        }
        for (sentenceRecord in object2) {
            recordSparseArray.l(sentenceRecord.sequence, sentenceRecord)
        }

        return recordSparseArray
    }
}
