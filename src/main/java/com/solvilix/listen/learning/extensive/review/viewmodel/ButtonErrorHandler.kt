package com.solvilix.listen.learning.extensive.review.viewmodel

/**
 * 按钮数据流错误处理器.
 * 处理按钮数据获取失败的情况.
 *
 * @param error 捕获到的异常
 */
internal fun ExtensiveReviewViewModel.handleButtonError(error: Throwable) {
    // Ignore
}
