/*
 * Error step for the train-progress fetch that emits nothing, so the collector receives no
 * progress after a failure.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.ExtensiveTrainProgress
import kotlinx.coroutines.flow.FlowCollector

internal class TrainProgressFetchErrorBlock {

    suspend operator fun invoke(collector: FlowCollector<in ExtensiveTrainProgress>, e: Throwable) {
        // errors are ignored
    }
}
