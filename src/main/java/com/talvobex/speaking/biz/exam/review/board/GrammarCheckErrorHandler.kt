/*
 * Handles a failed grammar check: the message is flagged INVALID and redrawn, then the loading row
 * is marked failed and shown.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.talvobex.speaking.biz.exam.api.ExamApi

internal class GrammarCheckErrorHandler(
    private val msg: RhsMessageRenderer.RhsMessageData,
    private val loading: LhsLoadingRenderer.LoadingState,
    private val impl: ReviewMessageBoardImpl
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {

        msg.grammarResult = ExamApi.GrammarCheckResult.INVALID

        msg.notifyChanged()

        // 2: failed state
        loading.state = 2

        val loadingIndex = impl.adapter.indexOfItem(loading)

        // A loading row already in the list is only redrawn; otherwise it is inserted directly
        // after the message, so a message at index 4 puts the row at index 5.
        if (loadingIndex >= 0) {

            loading.notifyChanged()

        } else {

            impl.adapter.insertItem(impl.adapter.indexOfItem(msg) + 1, loading)
        }
    }
}
