/*
 * Handles failure of the answers post by wrapping the throwable in Result.Error and posting it to
 * the view model's speakStateMutable; the collector receives nothing.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LessonExerciseAnswersPostErrorBlock(private val viewModel: ExtensiveReviewViewModel) {

    suspend operator fun invoke(collector: FlowCollector<in Result.Success<Any>>, e: Throwable) {
        viewModel.speakStateMutable.postValue(Result.Error(e))
    }
}
