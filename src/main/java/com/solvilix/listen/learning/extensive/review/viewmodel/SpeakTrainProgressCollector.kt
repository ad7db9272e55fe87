/*
 * Used by cleanSpeakUserTrainProgress: each collected ExtensiveTrainProgress is posted to
 * crossProgressMutable as Result.Success, while upload failures are posted elsewhere by that
 * function's catch.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import kotlinx.coroutines.flow.FlowCollector

class SpeakTrainProgressCollector(
    private val viewModel: ExtensiveReviewViewModel
) :FlowCollector<ExtensiveTrainProgress> {
    override suspend fun emit(value: ExtensiveTrainProgress) {
        viewModel.apply {
            crossProgressMutable.postValue(Result.Success(value))
        }
    }


}
