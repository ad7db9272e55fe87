/*
 * Wraps each raw value in Result.Success before passing it to the wrapped collector, so untyped
 * upstream values fit a success-typed collector.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import kotlinx.coroutines.flow.FlowCollector

class PostLessonAnswersMapCollector(
    private val originCollector: FlowCollector<Result.Success<*>>
): FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        originCollector.emit(Result.Success(value))
    }
}
