/*
 * When fetching the next page fails, the possibly null throwable is ignored and the loading row is
 * marked failed and redrawn.
 */
package com.talvobex.speaking.biz.exam.review.board

internal class NextPageErrorHandler(
    private val loading: LhsLoadingRenderer.LoadingState,
    private val impl: ReviewMessageBoardImpl
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {

        // 2: failed state
        loading.state = 2

        impl.adapter.updateItem(loading)
    }
}
