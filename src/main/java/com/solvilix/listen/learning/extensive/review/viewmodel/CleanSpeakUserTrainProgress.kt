/*
 * Uploads a lesson's training process once; the returned progress goes to
 * SpeakTrainProgressCollector and an upload failure is posted to trainSettingMutable as
 * Result.Error.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.api.ExtensiveApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal suspend inline fun cleanSpeakUserTrainProgress(viewModel: ExtensiveReviewViewModel, lessonId: String, query: ExtensiveApi.ProcessQuery) {
    flow {
        emit(viewModel.repository.uploadUserTrainProcess(lessonId, query))
    }.catch {
        // catch only sees upstream errors, so an exception thrown inside the collector is not
        // routed here.
        viewModel.trainSettingMutable.postValue(Result.Error(it))
    }.collect(SpeakTrainProgressCollector(viewModel))
}
