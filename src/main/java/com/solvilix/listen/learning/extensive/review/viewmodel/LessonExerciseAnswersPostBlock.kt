/*
 * Posts a lesson's exercise answers through the view model's repository using the given id and
 * request, then emits the repository's result to the supplied collector.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.api.KtListenApi
import kotlinx.coroutines.flow.FlowCollector

internal class LessonExerciseAnswersPostBlock(
        private val viewModel: ExtensiveReviewViewModel,
        private val id: String,
        private val req: KtListenApi.PostLessonExerciseAnswersQuest
) {

    suspend operator fun invoke(collector: FlowCollector<Any>) =
            collector.emit(viewModel.repository.postLessonExerciseAnswers(id, req))

}
