/*
 * Wraps a MediaPlayer for course videos. bind attaches the VideoView and installs a player
 * callback that drives the controller, the buffering view and the Listener. playUrl or playLocal
 * then loads a url or a file path and records it in currentSource. Player events reach the views
 * only after bind has installed that callback.
 */
package com.solvilix.biz.course.video.player

import android.content.Context
import android.view.View
import app.media2.MediaSource
import app.media2.NoOpPlayerListener
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.controller.ControllerView
import com.solvilix.tools.media.widget.video.VideoView

/**
 * 课程视频的播放: 网络地址或已下载的文件, 播完通知学完
 */
class VideoPlayManager(context: Context) {

    interface Listener {
        fun onVideoFinished()
        fun onPlayStarted()
        fun onPlayStopped()
        fun onToolbarRequested()
    }

    /**
     * Every event goes through ?., so events that arrive while no listener is set are dropped.
     */
    var listener: Listener? = null
    private val player = MediaPlayer(context)

    var isPrepared = false
        private set
    var isReady = false
        private set
    var isFullScreen = false

    /**
     * Reads and writes go straight to the player; no speed is stored here.
     */
    var speed: Float
        get() = player.speed
        set(value) {
            player.speed = value
        }

    /** 正在播放的地址 (网络地址或文件路径) */
    var currentSource: String? = null
        private set

    fun bind(videoView: VideoView, controllerView: ControllerView, progressView: View) {
        player.setVideoView(videoView)
        player.setPlayerCallback(object : NoOpPlayerListener() {
            override fun onPrepared(source: MediaSource) {
                isPrepared = true
                isReady = true
                progressView.visibleIf(false)
                controllerView.onPlaying()
                listener?.onPlayStarted()
            }

            override fun onCompleted(source: MediaSource) {
                // On completion the controller is paused first, then onVideoFinished,
                // onPlayStopped and onToolbarRequested run in that order, so a listener sees the
                // finish before the stop.
                controllerView.onPaused()
                listener?.onVideoFinished()
                listener?.onPlayStopped()
                listener?.onToolbarRequested()
            }

            override fun onStopped(source: MediaSource) {
                // A stop reports only onPlayStopped, without the finish or toolbar calls that
                // completion makes.
                listener?.onPlayStopped()
            }

            override fun onBuffering(isLoading: Boolean) {
                progressView.visibleIf(isLoading)
            }
        })
    }

    fun playUrl(url: String) {
        currentSource = url
        player.setItem(MediaSource.MediaSourceBuilder().addUrl(url).build())
    }

    /**
     * @param isSwitch 是否是切换视频时播放
     */
    fun playLocal(title: String, path: String, isSwitch: Boolean) {
        currentSource = path
        player.setItem(MediaSource.MediaSourceBuilder().setFilePath(path).build())
    }

    fun play() = player.resume()

    fun pause() = player.pause()

    fun stop() = player.stop()

    fun seekTo(position: Long) = player.seek(position)

    fun release() = player.release()
}
