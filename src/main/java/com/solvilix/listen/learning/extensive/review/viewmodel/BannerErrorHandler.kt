/*
 * Records a failed banner load by setting advBannerMutable to Result.Error holding the throwable.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result

/**
 * 广告横幅数据流错误处理器.
 * 处理数据获取失败的情况，仅更新错误状态.
 *
 * @param e 捕获到的异常
 */
internal fun ExtensiveReviewViewModel.handleBannerError(e: Throwable) {
    advBannerMutable.value = Result.Error(e)
}
