/*
 * Finishes a board snapshot. It hides the lock view and removes the logo item before it passes the
 * bitmap, which may be null, to the caller's callback.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.graphics.Bitmap
import android.view.View

class SnapshotCallback(
  private val board: ReviewMessageBoardImpl,
  private val logo: LogoRenderer.LogoData,
  private val callback: (Bitmap?) -> Unit
) : (Bitmap?) -> Unit {

  override fun invoke(screenshot: Bitmap?) {
    board.binding.lock.visibility = View.GONE
    board.adapter.removeItem(logo)
    callback.invoke(screenshot)
  }
}
