/*
 * Loads the banner once, sending upstream failures to handleBannerError and the result through
 * BannerCollector into advBannerMutable.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import kotlinx.coroutines.flow.catch

/**
 * 获取"用心听"横幅广告数据.
 * 使用 Flow 处理横幅数据流，包括错误处理和成功回调.
 */
internal suspend fun ExtensiveReviewViewModel.fetchListenCarefullyBanner() {
    bannerFlow()
        .catch { e -> handleBannerError(e) }
        .collect(BannerCollector(this))
}
