/*
 * Sets the session's speech engine to the English review type, then opens the recording page, so
 * the type is set before the page is navigated to.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.talvobex.speaking.biz.exam.review.ReviewType
import app.exam.speak.RecordingPage

internal class ReviseErrorAction(
    private val impl: ReviewMessageBoardImpl
) : () -> Unit {

    override fun invoke() {
        impl.mRuntime.sttEngine.setReviewType(ReviewType.EN)
        impl.host.navigate(RecordingPage::class.java)
    }
}
