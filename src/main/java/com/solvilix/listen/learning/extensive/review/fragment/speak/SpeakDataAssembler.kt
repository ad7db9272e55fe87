/*
 * Combines a user setting, training progress, a page of strings and the merged sentence records
 * with the lesson and profile fixed at construction into a new TrainSession.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.extensive.model.Lesson

internal class SpeakDataAssembler(private val lesson: Lesson, private val profile: UserProfile) :
    (SpeakUserSetting, ExtensiveSpeakTrainProgress, Page<String>, SparseArrayCompat<SpeakSentenceRecord>) -> ExtensiveSpeakFragmentV3.TrainSession {
    override fun invoke(
        setting: SpeakUserSetting,
        progress: ExtensiveSpeakTrainProgress,
        all: Page<String>,
        records: SparseArrayCompat<SpeakSentenceRecord>
    ): ExtensiveSpeakFragmentV3.TrainSession {
        // Only the page's objects list is passed on; the page's other fields do not reach the
        // session, and the records array is handed over directly.
        return ExtensiveSpeakFragmentV3.TrainSession(lesson, progress, setting, profile, all.objects, records)
    }
}
