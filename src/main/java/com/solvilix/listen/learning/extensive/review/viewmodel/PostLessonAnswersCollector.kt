/*
 * Ends the post-lesson answers pipeline by writing each successful result it receives into the
 * view model's speak state.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import kotlinx.coroutines.flow.FlowCollector

class PostLessonAnswersCollector(
    private val viewModel: ExtensiveReviewViewModel
):FlowCollector<Result.Success<*>> {
    override suspend fun emit(value: Result.Success<*>) {
        viewModel.speakStateMutable.value = value as Result<Any>
    }
}
