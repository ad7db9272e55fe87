package com.talvobex.speaking.biz.exam.review.board

import callback.Callback2

/**
 * Drives the review chat board: recording, playback, messages and scoring. release ends its use.
 */
interface ReviewBoard {
    fun renderBoot(onAnimFinished: Callback2<Unit>? = null)

    fun startRecording()

    fun stopRecording()

    fun setOnFinished(onFinished: Callback2<Unit>)

    fun pausePlayback()

    fun resumePlayback()

    fun showScore()

    fun showMessage(role: String, content: String)

    fun showVoiceMessage(filePath: String, durationMs: Long)

    fun showFeedback(feedback: String, correction: String)

    fun clearFeedback()

    fun release()
}
