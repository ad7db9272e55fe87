/*
 * Merges local and remote sentence records into one array keyed by sequence; remote entries are
 * put after local ones, so on a shared sequence the remote record wins, and duplicates within one
 * list keep the last.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.listen.common.model.SpeakSentenceRecord

internal object LearningRecordMerger : (List<SpeakSentenceRecord>, List<SpeakSentenceRecord>) -> SparseArrayCompat<SpeakSentenceRecord> {
    override fun invoke(
        local: List<SpeakSentenceRecord>,
        remote: List<SpeakSentenceRecord>
    ): SparseArrayCompat<SpeakSentenceRecord> {
        val result = SparseArrayCompat<SpeakSentenceRecord>()
        local.forEach {
            result.put(it.sequence, it)
        }
        remote.forEach {
            result.put(it.sequence, it)
        }
        return result
    }
}
