/*
 * When content loading fails, ignores the throwable, marks the loading row failed and has the
 * adapter redraw that row.
 */
package com.talvobex.speaking.biz.exam.review.board

internal class CnContentErrorHandler(
    private val loading: LhsLoadingRenderer.LoadingState,
    private val impl: ReviewMessageBoardImpl
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {

        // 2: failed state
        loading.state = 2

        impl.adapter.updateItem(loading)
    }
}
