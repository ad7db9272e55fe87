/*
 * Nothing runs until collect is called. Each value from the origin flow then passes through
 * PostLessonAnswersMapCollector, and an exception from the origin reaches the caller as thrown,
 * never as Result.Error.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits every value of [originFlow] wrapped in [Result.Success].
 */
class PostLessonAnswersMapFlow(
    private val originFlow: Flow<Any>
):Flow<Result.Success<*>> {

    override suspend fun collect(collector: FlowCollector<Result.Success<*>>) {
        originFlow.collect(
            PostLessonAnswersMapCollector(collector)
        )
    }
}
