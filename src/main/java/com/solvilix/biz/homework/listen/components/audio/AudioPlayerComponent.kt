/*
 * A play and pause button for one audio item that drives playback by sending commands to a
 * background audio service rather than a local player. render stores the item and shows its name
 * and duration. A tap sends play, using the cached local file if it exists and otherwise the first
 * remote URL, or sends pause. The playing flag is kept only here, so the label shows the last
 * command sent, not the service's real state.
 */
package com.solvilix.biz.homework.listen.components.audio

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.base.media.audio.download.AudioDownloader
import com.solvilix.biz.base.media.audio.proxy.BackAudioService
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent
import com.solvilix.biz.homework.listen.service.ListeningAudioService

/**
 * 听写的录音: 在后台服务 (ListeningAudioService) 里放, 离开页面也不断; 先用已下到本地的文件.
 * 页面销毁时停下
 */
class AudioPlayerComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_audio_player, gone) {

    /**
     * Stays null until render, and play does nothing while it is null.
     */
    private var data: VModelAudioItem? = null
    private var playing = false

    init {
        find<TextView>(R.id.audio_player_tv_play).setOnClickListener { if (playing) pause() else play() }
    }

    fun render(data: VModelAudioItem) {
        this.data = data
        // Duration is read as seconds, so 125 shows as 2:05.
        find<TextView>(R.id.audio_player_tv_name).text = "${data.audioName}  ${data.audioDuration / 60}:${"%02d".format(data.audioDuration % 60)}"
        update()
    }

    private fun source(item: VModelAudioItem): String? {
        val local = AudioDownloader.file(context, "homework", item.cacheAudioKey)
        // The cached file wins over the network. With no file and no URLs this returns null, and
        // play then leaves everything as it was.
        return if (local.exists()) local.toURI().toString() else item.audioUrls.firstOrNull()
    }

    private fun play() {
        val item = data ?: return
        val url = source(item) ?: return
        BackAudioService.send(context, BackAudioService.command(ListeningAudioService.createIntent(context), BackAudioService.ACTION_PLAY, url))
        playing = true
        update()
    }

    private fun pause() {
        BackAudioService.send(context, BackAudioService.command(ListeningAudioService.createIntent(context), BackAudioService.ACTION_PAUSE))
        playing = false
        update()
    }

    /**
     * Only refreshes the label from the local flag.
     */
    fun onStart() {
        update()
    }

    /**
     * Sends stop only if the last command was play. After a pause, nothing is sent and the service
     * keeps its paused track.
     */
    fun onDestroy() {
        if (playing) {
            BackAudioService.send(context, BackAudioService.command(ListeningAudioService.createIntent(context), BackAudioService.ACTION_STOP))
        }
        playing = false
    }

    private fun update() {
        find<TextView>(R.id.audio_player_tv_play).text = if (playing) "暂停" else "播放录音"
    }
}
