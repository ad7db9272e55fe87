/*
 * Combines four fetched results (speaking setting, training progress, a page of strings and the
 * merged record array) with the lesson and profile captured at construction into one
 * ExtensiveSpeakFragmentV2.UserData.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.collection.SparseArrayCompat
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.extensive.model.Lesson

class FetchSpeakDataFn(
        private val lesson: Lesson,
        private val profile: UserProfile
) : (SpeakUserSetting, ExtensiveSpeakTrainProgress, Page<String>, SparseArrayCompat<SpeakSentenceRecord>) -> ExtensiveSpeakFragmentV2.UserData {
    override operator fun invoke(
            setting: SpeakUserSetting,
            trainProgress: ExtensiveSpeakTrainProgress,
            page: Page<String>,
            recordArray: SparseArrayCompat<SpeakSentenceRecord>
    ): ExtensiveSpeakFragmentV2.UserData {
        // Only the page's objects list is passed on, and the other page fields are dropped.
        // Argument order matters here: the constructor takes progress before setting, the reverse
        // of this function's parameter order.
        return ExtensiveSpeakFragmentV2.UserData(
                lesson, trainProgress, setting, profile, page.objects, recordArray
        )
    }
}
