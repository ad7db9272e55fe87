/*
 * Collector for user settings: each value it receives is wrapped in Result.Success and posted to
 * the view model's userSettingMutable for observers.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.UserSetting
import app.viewmodel.Result
import kotlinx.coroutines.flow.FlowCollector

internal class UserSettingCollector(private val viewModel: ExtensiveReviewViewModel)
    : FlowCollector<UserSetting> {

    override suspend fun emit(value: UserSetting) {
        viewModel.userSettingMutable.postValue(Result.Success(value))
    }
}
