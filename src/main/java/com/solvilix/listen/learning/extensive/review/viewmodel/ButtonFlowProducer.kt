/*
 * Builds a cold flow that calls repository.fetchButton with the LISTEN_CAREFULLY button type on
 * each collection and emits the one ButtonBean returned.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.model.ButtonBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 简单的按钮数据流生成器.
 * 获取"仔细听"按钮配置数据.
 *
 * @return 按钮数据流
 */
internal fun ExtensiveReviewViewModel.buttonFlow(): Flow<ButtonBean> = flow {
    emit(repository.fetchButton(KtListenApi.ButtonType.LISTEN_CAREFULLY))
}
