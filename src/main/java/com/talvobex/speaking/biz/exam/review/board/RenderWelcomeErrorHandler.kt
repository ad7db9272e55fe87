/*
 * Ignores the possibly null error and redraws the loading item in place after setting its state to
 * 2.
 */
package com.talvobex.speaking.biz.exam.review.board

// 欢迎语加载失败时，将加载项标记为失败并刷新
class RenderWelcomeErrorHandler(
  private val loading: LhsLoadingRenderer.LoadingState,
  private val board: ReviewMessageBoardImpl
) : (Throwable?) -> Unit {

  override fun invoke(error: Throwable?) {
    loading.state = 2
    board.adapter.updateItem(loading)
  }
}
