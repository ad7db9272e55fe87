/*
 * Loads train progress from the view model's repository for the lesson id fixed at construction
 * and emits it to the supplied collector, suspending until emission returns.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.ExtensiveTrainProgress
import kotlinx.coroutines.flow.FlowCollector

internal class TrainProgressFetchBlock(
        private val viewModel: ExtensiveReviewViewModel,
        private val lessonId: String
) {
    suspend operator fun invoke(collector: FlowCollector<in ExtensiveTrainProgress>) =
            collector.emit(viewModel.repository.getExtensiveTrainProcessSync(lessonId))

}
