/*
 * Flow body that uploads the given training setting through the view model's repository,
 * suspending until the call returns, then emits the setting the repository returns.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.UserSetting
import kotlinx.coroutines.flow.FlowCollector

class UploadUserTrainSettingBlock(
    private val viewModel: ExtensiveReviewViewModel,
    private val userSetting: UserSetting
) :suspend (FlowCollector<UserSetting>)-> Unit{
    override suspend fun invoke(flowCollector: FlowCollector<UserSetting>) {
        // The local name shadows the constructor property, so the emit below sends the
        // repository's result, not the input.
        val userSetting = viewModel.repository.uploadUserTrainSetting(userSetting)
        flowCollector.emit(userSetting)
    }
}
