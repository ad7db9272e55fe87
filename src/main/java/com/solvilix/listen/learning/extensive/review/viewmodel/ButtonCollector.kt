/*
 * Bridges a ButtonBean flow to the view model: each emitted button is posted to
 * officialButtonMutable wrapped in Result.Success.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.ButtonBean
import kotlinx.coroutines.flow.FlowCollector

class ButtonCollector(
    private val viewModel: ExtensiveReviewViewModel
) :FlowCollector<ButtonBean> {
    override suspend fun emit(value: ButtonBean) {
        viewModel.apply {
            officialButtonMutable.postValue(Result.Success(value))
        }
    }


}
