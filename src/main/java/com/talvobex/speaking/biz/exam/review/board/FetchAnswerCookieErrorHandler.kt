/*
 * When the answer-cookie fetch fails, ignores the possibly null throwable, marks the loading row
 * failed and redraws it through the adapter.
 */
package com.talvobex.speaking.biz.exam.review.board

internal class FetchAnswerCookieErrorHandler(
    private val loading: LhsLoadingRenderer.LoadingState,
    private val impl: ReviewMessageBoardImpl
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {

        // 2: failed state
        loading.state = 2

        impl.adapter.updateItem(loading)
    }
}
