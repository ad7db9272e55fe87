/*
 * Forwards each button the flow emits to the view model's exercise-button holder, wrapped as a
 * success; this collector never sends an error or loading state.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.ButtonBean
import kotlinx.coroutines.flow.FlowCollector

internal class DoExerciseButtonCollector(viewModel: ExtensiveReviewViewModel) : FlowCollector<ButtonBean> {
    private val viewModel: ExtensiveReviewViewModel = viewModel
    override suspend fun emit(value: ButtonBean) {
        emitButton(value)
    }  
    suspend fun emitButton(bean: ButtonBean) {
        viewModel.doExerciseButtonMutable.postValue(Result.Success(bean))
    }
}
