/*
 * Renders a left-side voice bubble with the partner's avatar, the clip length rounded up to whole
 * seconds, and the spoken text. Tapping the icon plays the clip through the session's board
 * player. The holder registers as a board playback listener on bind and unregisters on detach.
 * Each callback writes SpeakCnData.state, then updateVoiceIcon redraws from it. Because state and
 * pendingAutoPlay live on the data object rather than the holder, they survive recycling, and
 * auto-play is queued at most once per item.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import app.media2.MediaSource
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamLhsSpeakCnBinding
import com.solvilix.biz.common.glide.GlideHelper
import com.solvilix.listen.analytics.EventTracker
import kotlin.math.ceil

/**
 * 左侧 ai
 */
class LhsSpeakCnRenderer(binding: ItemExamLhsSpeakCnBinding) :
    BindViewHolder<ItemExamLhsSpeakCnBinding, LhsSpeakCnRenderer.SpeakCnData>(binding),
    View.OnClickListener, WordsAudioPlayer.PlaybackListener {
    private var data: SpeakCnData? = null
    /**
     * One animation per holder, reused for both the waiting and playing states and stopped on idle
     * or detach.
     */
    private val waveDrawable: AnimationDrawable =
        ContextCompat.getDrawable(
            binding.root.context,
            DrawableIds.anim_ai_speak_wave_green
        ) as AnimationDrawable

    /**
     * Suppression covers the duration label, which is built by string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun onBind(data: SpeakCnData) {
        this.data = data

        GlideHelper.with(data.runtime.requestManager)
            .load(data.runtime.userSetting.partner.imageUrl)
            .into(binding.ivHeadAi)
            .clearOnDetach()

        // Added on every bind; onViewDetached removes it again.
        data.runtime.board.addListener(this)

        // Rounds up, so a duration of 1200 gives 2 and 1 gives 1; only 0 shows 0".
        val duration = ceil(data.duration / 1000.0).toInt()
        binding.tvVoiceDuration.text = "$duration\""

        binding.ivVoice.setOnClickListener(this)

        binding.tvVoiceContent.setText(data.content)

        // The flag is cleared before enqueueing, so later rebinds of the same item do not queue it
        // again.
        if (data.pendingAutoPlay) {
            data.pendingAutoPlay = false
            data.runtime.board.enqueue("exam_lhs_speak_cn", data.item, data.runtime.userSetting.audioSpeed)
        }
    }

    private fun playSentence() {
        // Assumes a bound item; onClick guards this before calling.
        val data = this.data!!

        // Set before calling the board so the wave starts at once, before any board callback
        // arrives.
        data.state = 1
        updateVoiceIcon()

        data.runtime.board.clearQueue()
        data.runtime.board.play("exam_lhs_speak_cn", data.item, data.runtime.userSetting.audioSpeed)
    }

    override fun onViewDetached() {
        this.data?.runtime?.board?.removeListener(this)
        waveDrawable.stop()
    }

    override fun onClick(v: View) {
        data ?: return
        when (v) {
            binding.ivVoice -> playSentence()
        }
    }

    /**
     * Does not compare the item, so any idle event, even with a null source, resets this row to
     * the static icon.
     */
    override fun onIdle(item: MediaSource?) {
        val data = this.data!!
        data.state = 0
        updateVoiceIcon()
    }

    override fun onLoading(item: MediaSource) {
        val data = this.data!!
        // Events for other rows' sources are ignored; this compares against the MediaSource built
        // once in SpeakCnData.
        if (item != data.item) {
            return
        }

        // Loading keeps the waiting state, so the wave keeps animating until playing.
        data.state = 1
        updateVoiceIcon()
    }

    override fun onPlaying(item: MediaSource) {
        val data = this.data!!
        if (item != data.item) {
            return
        }

        // Sent each time this row's clip starts playing, whether it was started by auto-play or by
        // a tap.
        EventTracker.builder().event("Listen_Pulsar_DialogBox_Play").send()

        data.state = 2
        updateVoiceIcon()
    }

    /**
     * 语音icon设置
     */
    private fun updateVoiceIcon() {
        val data = this.data!!
        // Only state 0 shows the static icon; states 1 and 2 both show the running wave.
        when (data.state) {
            0 -> {
                waveDrawable.stop()
                binding.ivVoice.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
            }
            else -> {
                binding.ivVoice.setImageDrawable(waveDrawable)
                waveDrawable.start()
            }
        }
    }

    companion object

    @BindRenderer(LhsSpeakCnRenderer::class)
    class SpeakCnData(
        val runtime: ReviewSession,
        filePath: String?,
        val content: String,
        val duration: Int,
    ) : RenderItem() {
        /**
         * Built once per data object, so the same instance is compared in every playback callback.
         */
        val item: MediaSource = MediaSource.MediaSourceBuilder().setFilePath(filePath).build()
        var pendingAutoPlay = true

        /**
         * 0 闲置
         * 1 等待播放
         * 2 播放中
         */
        var state = 0
    }
}
