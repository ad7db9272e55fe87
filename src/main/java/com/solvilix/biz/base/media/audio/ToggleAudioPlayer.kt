/*
 * Keeps one lazily built MediaPlayer and a playing flag that the prepared and completion listeners
 * read and clear.
 */
package com.solvilix.biz.base.media.audio

import android.media.MediaPlayer

/**
 * 一段网络音频的播放/暂停: 第一次 play 时准备并播放 url, 之后 play 接着放; 放完或放不了时回到未播放。
 * 每次 play, pause 和放完后调用 onChange
 */
class ToggleAudioPlayer(private val onChange: () -> Unit) {

    var playing = false
        private set
    private var player: MediaPlayer? = null

    fun play(url: String?) {
        url ?: return
        try {
            if (player == null) {
                player = MediaPlayer().apply {
                    setDataSource(url)
                    // Preparing is asynchronous, so this start runs only if no pause cleared
                    // playing in between.
                    setOnPreparedListener { if (playing) it.start() }
                    setOnCompletionListener { playing = false; onChange() }
                    prepareAsync()
                }
            } else {
                player?.start()
            }
            playing = true
        } catch (e: Exception) {
            // Any setup or start failure drops the player, so the next play builds a new one.
            release()
        }
        onChange()
    }

    fun pause() {
        try {
            player?.takeIf { it.isPlaying }?.pause()
        } catch (e: IllegalStateException) {
        }
        playing = false
        onChange()
    }

    fun release() {
        player?.release()
        player = null
        playing = false
    }
}
