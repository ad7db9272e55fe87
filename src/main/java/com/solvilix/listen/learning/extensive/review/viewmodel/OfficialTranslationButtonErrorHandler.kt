/*
 * Official translation button errors end here, with nothing posted or rethrown.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

internal fun ExtensiveReviewViewModel.onOfficialTranslationButtonError(e: Throwable) {
    // Failures are ignored.
}
