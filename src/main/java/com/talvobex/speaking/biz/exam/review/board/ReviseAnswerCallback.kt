/*
 * Completes a revised answer. It fills the pending message with the returned audio file and
 * duration, wires its paste and speaker actions, unlocks it, redraws it and drops the loading
 * item. It then marks the current question finished, updates the progress label, moves the host to
 * the end page, posts a progress event and scrolls the list.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.graphics.Typeface
import com.talvobex.speaking.biz.exam.event.QuestionProgressUpdateEvent
import com.solvilix.biz.common.utils.SpanTextBuilder
import app.eventbus.EventBusPoster
import kotlin.jvm.internal.Ref
import app.media2.MediaSource
import app.exam.speak.ReviewEndPage

class ReviseAnswerCallback(
  private val board: ReviewMessageBoardImpl,
  private val loading: LhsLoadingRenderer.LoadingState,
  private val msg: Ref.ObjectRef<LhsMessageRenderer.LhsMessageData>
) : (String, String, Long, String) -> Unit {

  override fun invoke(content: String, audio: String, duration: Long, audioRequestId: String) {
    val index = board.adapter.indexOfItem(loading)
    // If the loading item is no longer in the list, the whole result is dropped and nothing
    // changes.
    if (index < 0) return
    msg.element!!.item = MediaSource.MediaSourceBuilder().setFilePath(audio).build()
    msg.element!!.duration = duration.toInt()
    msg.element!!.pasteListener = ReviseMessagePasteListener(board)
    msg.element!!.speakerListener = RevisePlayAudioCallback(board, audio)
    msg.element!!.locked = false
    board.adapter.updateItem(msg.element!!)
    board.adapter.removeItem(loading)

    val question = board.runtime.question
    // The finished check makes sure the label and flag change only once per question.
    if (question.progress!!.isFinished.not()) {
      // The label shows finishedCount + 1 in bold at 1.2x size, followed by "/" and the total.
      // With 3 of 10 done, it reads 4/10.
      board.binding.progress.text = SpanTextBuilder(
        (board.runtime.topicProgress.finishedCount + 1).toString()
      ).relativeSize(1.2f).style(Typeface.BOLD).text("/").text(
        board.runtime.topicProgress.total.toString()
      ).build()
      board.runtime.question.progress!!.isFinished = true
    }
    board.host.nextMode(ReviewEndPage::class.java)

    EventBusPoster.postEvent(QuestionProgressUpdateEvent(board.runtime.question))
    // Scrolls to the index the loading item had before it was removed.
    board.scrollToPosition(index)
  }
}
