/*
 * Builds a cold flow that fetches one banner from getAdvBanner5 each time it is collected and
 * emits it.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.AdvBanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun ExtensiveReviewViewModel.memberShipAlbumBannerFlow(): Flow<AdvBanner> = flow {
    emit(repository.getAdvBanner5())
}
