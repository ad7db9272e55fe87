/*
 * Ignores the loading state it receives and asks the board to render its boot content, passing
 * onFinished on even when it is null.
 */
package com.talvobex.speaking.biz.exam.review.board

internal class LoadingFinishedListener(
    private val impl: ReviewMessageBoardImpl,
    private val onFinished: (() -> Unit)?
) : (LhsLoadingRenderer.LoadingState) -> Unit {

    override fun invoke(it: LhsLoadingRenderer.LoadingState) {

        impl.renderBoot(onFinished)
    }
}
