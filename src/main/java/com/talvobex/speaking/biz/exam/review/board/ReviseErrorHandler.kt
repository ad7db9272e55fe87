/*
 * Ignores the revision error, sets the loading item's state to 2 and redraws it in place.
 */
package com.talvobex.speaking.biz.exam.review.board

class ReviseErrorHandler(
  private val loading: LhsLoadingRenderer.LoadingState,
  private val board: ReviewMessageBoardImpl
) : (Throwable) -> Unit {

  override fun invoke(error: Throwable) {
    loading.state = 2
    board.adapter.updateItem(loading)
  }
}
