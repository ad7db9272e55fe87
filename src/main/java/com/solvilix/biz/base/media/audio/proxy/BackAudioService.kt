/*
 * Plays one URL at a time inside a started service, driven by intents whose action selects play,
 * pause or stop. The service holds a MediaPlayer, its URL and a startWhenPrepared flag. Playing
 * the same URL again resumes it, while a new URL releases the old player first. Completion or a
 * stop action ends the service, and onDestroy then frees the player.
 */
package com.solvilix.biz.base.media.audio.proxy

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.IBinder

/**
 * 在后台放音频的服务: 用 play/pause/stop 的 intent 控制 (子类给出自己的 intent), 离开页面时音频不断;
 * 播完或停下后服务自己结束
 */
open class BackAudioService : Service() {

    private var player: MediaPlayer? = null
    private var url: String? = null
    /**
     * Set by play and cleared by pause, so a pause that arrives during async preparation keeps
     * playback from starting.
     */
    private var startWhenPrepared = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_PLAY -> play(intent.getStringExtra(EXTRA_URL))
            ACTION_PAUSE -> pause()
            ACTION_STOP -> stopSelf()
        }
        // Not sticky: if the process is killed, the service is not restarted with a null intent.
        return START_NOT_STICKY
    }

    private fun play(newUrl: String?) {
        // Null or empty URLs are ignored, leaving current playback as it is.
        if (newUrl.isNullOrEmpty()) return
        try {
            if (newUrl == url && player != null) {
                startWhenPrepared = true
                player?.start()
                return
            }
            release()
            url = newUrl
            startWhenPrepared = true
            player = MediaPlayer().apply {
                setDataSource(newUrl)
                setOnPreparedListener { if (startWhenPrepared) it.start() }
                setOnCompletionListener { stopSelf() }
                prepareAsync()
            }
        } catch (e: Exception) {
            release()
        }
    }

    private fun pause() {
        startWhenPrepared = false
        try {
            player?.takeIf { it.isPlaying }?.pause()
        } catch (e: IllegalStateException) {
        }
    }

    private fun release() {
        player?.release()
        player = null
        url = null
    }

    override fun onDestroy() {
        release()
        super.onDestroy()
    }

    companion object {
        const val ACTION_PLAY = "com.solvilix.biz.base.media.audio.PLAY"
        const val ACTION_PAUSE = "com.solvilix.biz.base.media.audio.PAUSE"
        const val ACTION_STOP = "com.solvilix.biz.base.media.audio.STOP"
        const val EXTRA_URL = "extra_audio_url"

        /** 给子类的 intent 加上动作和地址 */
        @JvmStatic
        fun command(intent: Intent, action: String, url: String? = null): Intent =
            intent.setAction(action).apply { if (url != null) putExtra(EXTRA_URL, url) }

        @JvmStatic
        fun send(context: Context, intent: Intent) {
            // startService throws IllegalStateException when the app may not start a background
            // service; the command is then dropped.
            try {
                context.startService(intent)
            } catch (e: IllegalStateException) {
                // 应用在后台时不能起服务, 不放了
            }
        }
    }
}
