/*
 * Binds the score card of the exam review list, which shows one of three states held on ScoreData:
 * a loading animation, a retry button, or the overall band with three sub-scores. Owners move the
 * data between states with reset, setError and setScore and then rebind, and onBind picks the
 * matching view from state. Retry and detail clicks are passed to the data's ScoreListener.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.view.View

import app.list.BindViewHolder
import app.list.RenderItem

import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.databinding.ItemExamReviewScoreBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import com.solvilix.listen.analytics.EventTracker

class ScoreRenderer(binding: ItemExamReviewScoreBinding) :
    BindViewHolder<ItemExamReviewScoreBinding, ScoreRenderer.ScoreData>(binding),
    View.OnClickListener {
    /**
     * Set by onBind and read by showScore and onClick.
     */
    private var currentData: ScoreData? = null

    interface ScoreListener {
        fun onRetry(data: ScoreData?)
        fun onDetailClick(data: ScoreData?)
    }

    @BindRenderer(ScoreRenderer::class)
    class ScoreData(val listener: ScoreListener) : RenderItem() {
        /**
         * Starts at STATE_LOADING; only the three setters below change it.
         */
        var state = STATE_LOADING
            private set
        var score: ExamApi.Score? = null
            private set

        fun setError() {
            state = STATE_ERROR
        }

        fun reset() {
            state = STATE_LOADING
        }

        fun setScore(score: ExamApi.Score?) {
            this.score = score
            state = STATE_SCORE
        }
    }

    private fun showRetry() {
        binding.containerLoading.visibility = View.GONE
        binding.containerScore.visibility = View.GONE
        binding.retry.visibility = View.VISIBLE
        binding.retry.setOnClickListener(this)
        // Retry replaces the loading view, so its animation is stopped.
        binding.loading.cancelAnimation()
    }

    private fun showLoading() {
        binding.containerLoading.visibility = View.VISIBLE
        binding.containerScore.visibility = View.GONE
        binding.retry.visibility = View.GONE
        // The image folder is given before the animation file so the animation's images load from
        // talvobex_speak/.
        binding.loading.setImageAssetsFolder("talvobex_speak/")
        binding.loading.setAnimation("talvobex_speak/lhs_loading.json")
        binding.loading.playAnimation()
    }

    private fun showScore() {
        binding.containerLoading.visibility = View.GONE
        binding.containerScore.visibility = View.VISIBLE
        binding.retry.visibility = View.GONE
        binding.loading.cancelAnimation()
        // Each band is formatted to one decimal place, so a band of 6.5 shows as 6.5 and 7.0 as
        // 7.0.
        binding.overallScore.text = "%.1f".format(currentData!!.score!!.overallBand)
        binding.fluency.text = "%.1f".format(currentData!!.score!!.details.fluencyAndCoherence.band)
        binding.grammar.text =
            "%.1f".format(currentData!!.score!!.details.grammaticalRangeAndAccuracy.band)
        binding.vocabulary.text =
            "%.1f".format(currentData!!.score!!.details.lexicalResource.band)
        binding.detail.setOnClickListener(this)
    }

    override fun onBind(data: ScoreData) {
        currentData = data
        // Each state hides the other two views, so rebinding after a state change fully replaces
        // what a recycled holder showed.
        if (data.state == STATE_LOADING) {
            showLoading()
        } else if (data.state == STATE_ERROR) {
            showRetry()
        } else if (data.state == STATE_SCORE) {
            showScore()
        } else {
            throw IllegalStateException("unknown state")
        }
    }

    override fun onViewDetached() {
        // Stops the loading animation of a holder leaving the screen.
        binding.loading.cancelAnimation()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Clicks before any bind are only tracked.
        if (currentData == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // Retry and detail are checked independently; each hands the bound data to its listener.
        if (v === binding.retry) {
            currentData!!.listener.onRetry(currentData)
        }
        if (v === binding.detail) {
            // The detail click sends its analytics event before the listener is called.
            EventTracker.getInstance()
                .event("Listen_Pulsar_IELTSMoreScoreDetailClick")
                .send()
            currentData!!.listener.onDetailClick(currentData)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        /**
         * Values of ScoreData.state.
         */
        private const val STATE_LOADING = 1
        private const val STATE_SCORE = 2
        private const val STATE_ERROR = 3
    }
}
