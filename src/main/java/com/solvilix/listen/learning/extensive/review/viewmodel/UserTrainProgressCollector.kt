/*
 * Posts each training progress the flow emits to the view model's progress holder as a success,
 * with no error or loading state sent.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.ExtensiveTrainProgress
import app.viewmodel.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UserTrainProgressCollector(private val viewModel: ExtensiveReviewViewModel)
    : FlowCollector<ExtensiveTrainProgress> {

    override suspend fun emit(value: ExtensiveTrainProgress) {
        viewModel.trainProgressMutable.postValue(Result.Success(value))
    }
}
