/*
 * Its signature matches the action of Flow.catch. It writes the failure as Result.Error into the
 * same training-setting state the success collector uses, and emits nothing itself.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.UserSetting
import kotlinx.coroutines.flow.FlowCollector

class UploadUserTrainSettingErrorHandler(
    private val viewModel: ExtensiveReviewViewModel
) : suspend (FlowCollector<UserSetting>, Throwable) -> Unit {
    override suspend fun invoke(flowCollector: FlowCollector<UserSetting>, throwable: Throwable) {
        viewModel.trainSettingMutable.value = Result.Error(throwable)
    }
}
