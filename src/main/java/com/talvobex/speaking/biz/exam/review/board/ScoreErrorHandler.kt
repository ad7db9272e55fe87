/*
 * On a scoring failure, the throwable is ignored and the score row is put in its error state and
 * redrawn.
 */
package com.talvobex.speaking.biz.exam.review.board

internal class ScoreErrorHandler(
    private val scoreData: ScoreRenderer.ScoreData,
    private val impl: ReviewMessageBoardImpl
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {

        scoreData.setError()

        impl.adapter.updateItem(scoreData)
    }
}
