/*
 * Applies a grammar check result: the message stores it, is expanded and redrawn, and only then is
 * the loading row removed from the adapter.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.talvobex.speaking.biz.exam.api.ExamApi

internal class GrammarCheckSuccessHandler(
    private val msg: RhsMessageRenderer.RhsMessageData,
    private val impl: ReviewMessageBoardImpl,
    private val loading: LhsLoadingRenderer.LoadingState
) : (ExamApi.GrammarCheckResult) -> Unit {

    override fun invoke(result: ExamApi.GrammarCheckResult) {

        msg.grammarResult = result

        msg.expanded = true

        msg.notifyChanged()

        impl.adapter.removeItem(loading)
    }
}
