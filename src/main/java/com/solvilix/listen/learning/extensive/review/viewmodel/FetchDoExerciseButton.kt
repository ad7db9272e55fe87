/*
 * Requests the LISTEN_DO_EXERCISE button once from the repository and passes the result to
 * DoExerciseButtonCollector.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.api.KtListenApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal suspend inline fun fetchDoExerciseButton(viewModel: ExtensiveReviewViewModel) {
    // The flow emits at most one value; if fetchButton throws, the collector is never called.
    flow {
        emit(viewModel.repository.fetchButton(KtListenApi.ButtonType.LISTEN_DO_EXERCISE))
    }.catch {
        // Errors are swallowed; no button is shown
    }.collect(DoExerciseButtonCollector(viewModel))
}
