/*
 * Wraps each button from the flow in a success result and puts it on the view model's
 * listen-button holder, one value per emission.
 */
package com.solvilix.listen.learning.extensive.review.viewmodel

import app.viewmodel.Result
import com.solvilix.listen.common.model.ButtonBean
import kotlinx.coroutines.flow.FlowCollector

/**
 * 按钮数据收集器.
 * 收集按钮数据流并更新成功状态.
 */
internal class ListenButtonCollector(
    private val viewModel: ExtensiveReviewViewModel,
) : FlowCollector<ButtonBean> {
    /**
     * 发射按钮数据到 UI 层.
     *
     * @param value 按钮数据
     */
    override suspend fun emit(value: ButtonBean) {
        publishButton(value)
    }

    private suspend fun publishButton(bean: ButtonBean) {
        // Assigned directly, where the other review collectors call postValue.
        viewModel.listenButtonMutable.value = Result.Success<ButtonBean>(bean)
    }
}
