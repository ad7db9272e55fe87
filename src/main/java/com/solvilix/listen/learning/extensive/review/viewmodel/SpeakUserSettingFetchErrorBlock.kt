/*
 * Error step for the speak-setting fetch that leaves the collector untouched, so a failed fetch
 * produces no value.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.SpeakUserSetting
import kotlinx.coroutines.flow.FlowCollector

internal class SpeakUserSettingFetchErrorBlock {

    suspend operator fun invoke(collector: FlowCollector<in SpeakUserSetting>, e: Throwable) {
        // errors are ignored
    }
}
