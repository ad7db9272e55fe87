/*
 * Appends fetched training sentences to the given UserData's list in place and returns that same
 * instance.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.TrainSentences

class SentenceTrainAppender(
        private val data: ExtensiveSpeakFragmentV2.UserData
) : (TrainSentences) -> ExtensiveSpeakFragmentV2.UserData {
    override operator fun invoke(trainSentences: TrainSentences): ExtensiveSpeakFragmentV2.UserData {
        val sentences: List<SentenceTrain> = trainSentences.objects ?: emptyList()
        // A null or empty list leaves data untouched; the same instance is returned either way, so
        // callers see the change through their own reference.
        if (sentences.isEmpty()) return data

        val mutableSentences = data.trainSentences
        mutableSentences.addAll(trainSentences.objects)
        return data
    }
}
