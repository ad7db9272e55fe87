/*
 * Builds a cold flow that loads the speak progress for lessonId through getSpeakTrainProgressSync
 * each time it is collected and emits it once.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun ExtensiveReviewViewModel.speakTrainProgressFlow(lessonId: String): Flow<ExtensiveSpeakTrainProgress> = flow {
    emit(repository.getSpeakTrainProgressSync(lessonId))
}
