/*
 * Builds a cold flow that asks the repository for the LISTEN_OFFICIAL_TRANSLATION button each time
 * it is collected and emits that single ButtonBean.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.model.ButtonBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun ExtensiveReviewViewModel.officialTranslationButtonFlow(): Flow<ButtonBean> = flow {
    emit(repository.fetchButton(KtListenApi.ButtonType.LISTEN_OFFICIAL_TRANSLATION))
}
