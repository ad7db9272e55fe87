/*
 * Declares the calls a review board answers: rendering each step of the review flow, recording
 * control and results, feedback, sharing and release.
 */
package com.talvobex.speaking.biz.exam.review.board

interface ReviewBoard {
    fun renderBoot(onFinished: (() -> Unit)? = null)

    fun cancelRecording()

    fun renderSave()

    fun renderWelcome(onNext: () -> Unit)

    fun renderNext()

    fun renderRecording()

    fun renderStandardAnswer()

    fun renderCnContent(en: String, cn: String)

    fun onRecordResult(file: String, duration: Long)

    fun showFeedback(en: String, cn: String)

    fun renderShare()

    fun release()
}
