/*
 * Stores each uploaded setting it receives in the view model's training-setting state as
 * Result.Success, replacing any earlier value or error.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.UserSetting
import kotlinx.coroutines.flow.FlowCollector

class UploadUserTrainSettingCollector(
    private val viewModel: ExtensiveReviewViewModel
) : FlowCollector<UserSetting> {
    override suspend fun emit(value: UserSetting) {
        viewModel.trainSettingMutable.value = Result.Success(value)
    }
}
