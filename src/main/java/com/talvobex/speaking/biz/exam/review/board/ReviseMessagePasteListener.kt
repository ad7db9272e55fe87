/*
 * Copies the tapped message's content text to the clipboard through the board.
 */
package com.talvobex.speaking.biz.exam.review.board

class ReviseMessagePasteListener(private val board: ReviewMessageBoardImpl) :
  (LhsMessageRenderer.LhsMessageData) -> Unit {
  override fun invoke(data: LhsMessageRenderer.LhsMessageData) {
    board.copyToClipboard(data.content)
  }
}
