/*
 * Builds a cold flow that, on each collection, calls repository.getAdvBanner2 once and emits its
 * single result.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import com.solvilix.listen.common.model.AdvBanner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 简单的广告横幅数据流生成器.
 * 从仓库获取广告横幅数据并通过 Flow 返回.
 *
 * @return 广告横幅数据流
 */
internal fun ExtensiveReviewViewModel.bannerFlow(): Flow<AdvBanner> = flow {
    emit(repository.getAdvBanner2())
}
