/*
 * Plays a message's content with the audio path captured at construction, and builds a new media
 * source on every tap.
 */
package com.talvobex.speaking.biz.exam.review.board

import app.media2.MediaSource

class RevisePlayAudioCallback(
  private val board: ReviewMessageBoardImpl,
  private val audio: String
) : (LhsMessageRenderer.LhsMessageData) -> Unit {

  override fun invoke(data: LhsMessageRenderer.LhsMessageData) {
    board.playAudio(data.content, MediaSource.MediaSourceBuilder().setFilePath(audio).build())
  }
}
