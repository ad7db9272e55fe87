/*
 * Reads the user's speak setting from the view model's repository and emits that value to the
 * supplied collector, suspending until emission returns.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.SpeakUserSetting
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakUserSettingFetchBlock(private val viewModel: ExtensiveReviewViewModel) {

    suspend operator fun invoke(collector: FlowCollector<in SpeakUserSetting>) =
            collector.emit(viewModel.repository.getUserSpeakSettingSync())

}
