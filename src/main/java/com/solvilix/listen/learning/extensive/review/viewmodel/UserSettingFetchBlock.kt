/*
 * Reads the user's train setting from the view model's repository and emits it to the supplied
 * collector, suspending until emission returns.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.UserSetting
import kotlinx.coroutines.flow.FlowCollector

internal class UserSettingFetchBlock(private val viewModel: ExtensiveReviewViewModel)  {

    suspend operator fun invoke(collector: FlowCollector<in UserSetting>) =
            collector.emit(viewModel.repository.getUserTrainSetting())

}
