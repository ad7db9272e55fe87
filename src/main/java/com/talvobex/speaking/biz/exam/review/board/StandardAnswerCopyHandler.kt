/*
 * Copies the content of the tapped standard answer message to the clipboard through the board.
 */
package com.talvobex.speaking.biz.exam.review.board

internal class StandardAnswerCopyHandler(
    private val impl: ReviewMessageBoardImpl
) : (LhsMessageRenderer.LhsMessageData) -> Unit {

    override fun invoke(data: LhsMessageRenderer.LhsMessageData) {

        impl.copyToClipboard(data.content)
    }
}
