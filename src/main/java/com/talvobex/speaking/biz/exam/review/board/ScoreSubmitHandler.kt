/*
 * Takes a fresh score for one answer, redraws the score row and passes the score on for further
 * handling.
 */
package com.talvobex.speaking.biz.exam.review.board

import com.talvobex.speaking.biz.exam.api.ExamApi

internal class ScoreSubmitHandler(
    private val scoreData: ScoreRenderer.ScoreData,
    private val impl: ReviewMessageBoardImpl,
    private val msg: RhsMessageRenderer.RhsMessageData,
    private val cookie: ExamApi.AnswerCookie
) : (ExamApi.Score) -> Unit {

    /**
     * The new score is displayed before handleScore runs.
     */
    override fun invoke(score: ExamApi.Score) {

        scoreData.setScore(score)

        impl.adapter.updateItem(scoreData)

        // The message and answer cookie fixed at construction travel with the score, tying it to
        // the answer it grades.
        impl.handleScore(
            msg,
            cookie,
            score
        )
    }
}
