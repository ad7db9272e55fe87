/*
 * Appends fetched sentences to the given session's list and returns that same mutated session; a
 * null or empty result leaves the session unchanged.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.listen.common.model.TrainSentences

internal class SentenceMerger(private val session: ExtensiveSpeakFragmentV3.TrainSession) :
    (TrainSentences) -> ExtensiveSpeakFragmentV3.TrainSession {
    override fun invoke(result: TrainSentences): ExtensiveSpeakFragmentV3.TrainSession {
        if (result.objects == null || result.objects.isEmpty()) {
            return session
        } else {
            session.sentences.addAll(result.objects)
            return session
        }
    }
}
