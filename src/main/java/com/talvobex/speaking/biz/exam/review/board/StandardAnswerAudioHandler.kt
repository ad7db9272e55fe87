/*
 * Plays the standard answer's audio when its message is tapped; the URL comes from the audio given
 * at construction, and the message content is passed along to playAudio.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.talvobex.speaking.biz.exam.api.ExamApi
import app.media2.MediaSource

internal class StandardAnswerAudioHandler(
    private val impl: ReviewMessageBoardImpl,
    private val audio: ExamApi.AudioUrl
) : (LhsMessageRenderer.LhsMessageData) -> Unit {

    override fun invoke(data: LhsMessageRenderer.LhsMessageData) {

        impl.playAudio(
            data.content, MediaSource.MediaSourceBuilder()
                .addUrl(audio.audioUrl).build()
        )
    }
}
