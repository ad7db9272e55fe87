/*
 * Plays a real-test passage through one play/pause button. render stores the item, enables the
 * button only when a URL exists, refreshes the label and starts playing if auto-play is set. Taps
 * toggle on the player's playing state. updateButton, which is also passed to the player's
 * constructor, sets the label from that state.
 */
package com.solvilix.biz.specialized.training.task.testing.components.audio

import android.app.Activity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.base.media.audio.ToggleAudioPlayer
import com.solvilix.biz.specialized.training.R

/**
 * 真题原文的播放条: 一个播放/暂停按钮; 数据要求自动播放时 render 后就开始
 */
class AudioComponent(private val activity: Activity, parent: LinearLayout) {

    private val button: TextView
    private val audio = ToggleAudioPlayer(::updateButton)
    private var item: VModelAudioItem? = null

    init {
        val view = LayoutInflater.from(activity).inflate(R.layout.biz_specialized_training_layout_testing_audio, parent, false)
        parent.removeAllViews()
        parent.addView(view)
        button = view.findViewById(R.id.testing_audio_tv_play)
        button.setOnClickListener { if (audio.playing) pause() else play() }
    }

    fun render(data: VModelAudioItem) {
        item = data
        button.isEnabled = data.audioUrls.isNotEmpty()
        updateButton()
        if (data.isAutoPlay) play()
    }

    private fun play() = audio.play(item?.audioUrls?.firstOrNull())

    fun pause() = audio.pause()

    fun release() = audio.release()

    private fun updateButton() {
        button.text = if (audio.playing) "暂停原文" else "播放原文"
    }
}
