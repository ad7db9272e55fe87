/*
 * Renders a knowledge point row with its content, its sense and an audio icon that animates while
 * its audio plays; PlaybackListener finds the Point through the audio payload and flips playing,
 * and onBind redraws to match.
 */
package com.talvobex.speaking.biz.selvodex.simulation.task

import android.graphics.drawable.AnimationDrawable
import androidx.core.content.ContextCompat
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.databinding.ItemSelvoDexSimulationTaskPointDetailBinding
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import app.media2.MediaSource

class SimulationTaskPointRenderer(
        binding: ItemSelvoDexSimulationTaskPointDetailBinding
) : BindViewHolder<ItemSelvoDexSimulationTaskPointDetailBinding, SimulationTaskPointRenderer.Point>(binding) {

    /**
     * One animation instance per view holder, reused for whichever Point it binds.
     */
    private val waveAnimation = ContextCompat.getDrawable(
            binding.root.context,
            DrawableIds.anim_ai_speak_wave_green
    ) as AnimationDrawable

    override fun onBind(data: Point) {
        binding.run {
            en.text = data.point.content
            cn.text = data.point.sense
            val point = data
            if (point.playing) {
                audio.setImageDrawable(waveAnimation)
                waveAnimation.start()
            } else {
                // Stopped before the image is swapped so a recycled holder does not keep animating
                // for a point that is not playing.
                waveAnimation.stop()
                audio.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
            }

            root.setOnClickListener { data.onAudioClicked(data) }
        }
    }

    /**
     * Stops the wave when the row leaves the screen; a later bind restarts it if the point is
     * still playing.
     */
    override fun onViewDetached() {
        waveAnimation.stop()
    }

    /**
     * 知识点
     */
    @BindRenderer(SimulationTaskPointRenderer::class)
    data class Point(
            val point: SelvoDexApi.KnownPoint,
            var playing: Boolean = false,
            val audio: MediaSource,
            val onAudioClicked: (Point) -> Unit
    ) : RenderItem() {
        /**
         * Runs on every construction, including copy(), so for a shared source the last Point
         * built is the one PlaybackListener updates.
         */
        init {
            audio.setPayload(this)
        }
    }
}
