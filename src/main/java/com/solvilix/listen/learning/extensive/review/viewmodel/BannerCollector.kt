/*
 * Collects banner values from a flow and publishes each one to the view model's advBannerMutable
 * as Result.Success, so every emitted banner replaces the previous state.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.AdvBanner
import kotlinx.coroutines.flow.FlowCollector

/**
 * 广告横幅数据收集器.
 * 收集横幅数据流并更新成功状态.
 */
internal class BannerCollector(
    private val viewModel: ExtensiveReviewViewModel,
) : FlowCollector<AdvBanner> {
    /**
     * 发射广告横幅数据到 UI 层.
     *
     * @param value 广告横幅数据
     */
    override suspend fun emit(value: AdvBanner) {
        publishBanner(value)
    }

    private suspend fun publishBanner(banner: AdvBanner) {
        viewModel.advBannerMutable.value = Result.Success<AdvBanner>(banner)
    }
}
