/*
 * Speak training progress errors end here, with nothing posted or rethrown.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

internal fun ExtensiveReviewViewModel.onSpeakTrainProgressError(e: Throwable) {
    // Failures are ignored.
}
