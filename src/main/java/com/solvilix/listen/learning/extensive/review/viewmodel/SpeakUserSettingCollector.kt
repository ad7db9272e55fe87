/*
 * Collector for speak settings: each value it receives is wrapped in Result.Success and posted to
 * the view model's speakSettingMutable, so later values replace earlier ones there.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.SpeakUserSetting
import app.viewmodel.Result
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakUserSettingCollector(private val viewModel: ExtensiveReviewViewModel) : FlowCollector<SpeakUserSetting> {

    override suspend fun emit(value: SpeakUserSetting) =
            viewModel.speakSettingMutable.postValue(Result.Success(value))
}
