/*
 * Receives speak training progress from a flow and hands each value, wrapped in Result.Success, to
 * the view model's speakProgressMutable.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import kotlinx.coroutines.flow.FlowCollector

internal class ProgressCollector(viewModel: ExtensiveReviewViewModel) : FlowCollector<ExtensiveSpeakTrainProgress> {
    private val viewModel: ExtensiveReviewViewModel = viewModel
    override suspend fun emit(value: ExtensiveSpeakTrainProgress) {
        emitProgress(value)
    }  
    /**
     * emit delegates here, so direct calls and flow collection post progress the same way.
     */
    suspend fun emitProgress(progress: ExtensiveSpeakTrainProgress) {
        viewModel.speakProgressMutable.postValue(Result.Success(progress))
    }
}
