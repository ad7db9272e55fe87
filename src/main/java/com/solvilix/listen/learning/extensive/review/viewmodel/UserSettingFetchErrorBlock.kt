/*
 * Error step for the user-setting fetch; the throwable is dropped and no value reaches the
 * collector.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.UserSetting
import kotlinx.coroutines.flow.FlowCollector

internal class UserSettingFetchErrorBlock {

    suspend operator fun invoke(collector: FlowCollector<in UserSetting>, e: Throwable) {
        // errors are ignored
    }
}
