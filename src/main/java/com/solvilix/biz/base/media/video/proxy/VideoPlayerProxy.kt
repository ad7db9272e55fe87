/*
 * Drives a MediaPlayer inside a VideoPlayerView and reports user actions and playback events
 * through a Listener. Clicks are not acted on here: the play button only calls the replay, resume
 * or play callbacks, and the caller answers with play, playFile or pause. Player callbacks toggle
 * the spinner and controls. A main-thread ticker reports progress every 500 ms until release.
 * Fullscreen is tracked through the activity's requested orientation. Call setVideo before play,
 * and release when the screen goes away.
 */
package com.solvilix.biz.base.media.video.proxy

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Looper
import app.media2.MediaSource
import app.media2.NoOpPlayerListener
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.base.media.video.player.VModelVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoPlayerView
import com.solvilix.tools.media.MediaPlayer
import java.io.File

/**
 * 视频播放器: 在 VideoPlayerView 里播放网络视频或本地文件, 把点击、进度、全屏、出错交给监听
 */
class VideoPlayerProxy(private val activity: Activity, private val view: VideoPlayerView) {

    /**
     * Every callback defaults to a no-op, so an unset one does nothing when fired.
     */
    class Listener {
        internal var playClick: () -> Unit = {}
        internal var resumeClick: () -> Unit = {}
        internal var progress: (Long, Long) -> Unit = { _, _ -> }
        internal var fullscreenEnter: () -> Unit = {}
        internal var fullscreenExit: () -> Unit = {}
        internal var controlsVisibility: (Boolean) -> Unit = {}
        internal var replay: () -> Unit = {}
        internal var playNext: () -> Unit = {}
        internal var error: () -> Unit = {}

        fun onPlayClick(block: () -> Unit) { playClick = block }
        fun onResumeClick(block: () -> Unit) { resumeClick = block }
        fun onProgress(block: (current: Long, duration: Long) -> Unit) { progress = block }
        fun onFullscreenEnter(block: () -> Unit) { fullscreenEnter = block }
        fun onFullscreenExit(block: () -> Unit) { fullscreenExit = block }
        fun onControlsVisibilityChanged(block: (Boolean) -> Unit) { controlsVisibility = block }
        fun onReplay(block: () -> Unit) { replay = block }
        fun onPlayNext(block: () -> Unit) { playNext = block }
        fun onError(block: () -> Unit) { error = block }
    }

    private val player = MediaPlayer(activity)
    private val handler = Handler(Looper.getMainLooper())
    private var listener = Listener()
    private var video = VModelVideoPlayer()
    /**
     * started and completed choose the play button's callback and whether play resumes or
     * restarts.
     */
    private var started = false
    private var completed = false

    /**
     * Reschedules itself every 500 ms whether or not the player is playing, and reports only while
     * playing; e.g. position 3000 and duration 60000 are passed on as they are.
     */
    private val ticker = object : Runnable {
        override fun run() {
            if (player.isPlaying) {
                listener.progress(player.position, player.duration)
            }
            handler.postDelayed(this, 500)
        }
    }

    init {
        player.setVideoView(view.videoView)
        player.setPlayerCallback(object : NoOpPlayerListener() {
            override fun onPrepared(source: MediaSource) {
                view.progressBar.visibleIf(false)
                setControlsVisible(false)
            }

            override fun onCompleted(source: MediaSource) {
                completed = true
                setControlsVisible(true)
            }

            override fun onError(error: Throwable) {
                setControlsVisible(true)
                listener.error()
            }

            override fun onBuffering(isLoading: Boolean) {
                view.progressBar.visibleIf(isLoading)
            }
        })
        view.playButton.setOnClickListener {
            // After completion the button asks for replay, after a start it asks for resume, and
            // before any start it asks for a first play.
            when {
                completed -> listener.replay()
                started -> listener.resumeClick()
                else -> listener.playClick()
            }
        }
        view.fullscreenButton.setOnClickListener {
            // Landscape counts as fullscreen, so entering sets landscape and exiting sets
            // portrait.
            if (isFullscreen()) exitFullscreen() else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                listener.fullscreenEnter()
            }
        }
        handler.post(ticker)
    }

    /**
     * Builds a fresh Listener from block, so callbacks set by an earlier listen call are dropped.
     */
    fun listen(block: Listener.() -> Unit) {
        listener = Listener().apply(block)
    }

    fun setVideo(model: VModelVideoPlayer) {
        video = model
        view.titleView.text = model.title
        view.fullscreenButton.visibleIf(model.fullscreenIconVisible)
    }

    /** 播放 setVideo 给的视频: 暂停中的接着放 */
    fun play() {
        // Resumes only a started, unfinished item; otherwise, including after completion, it
        // rebuilds the source from video.videoUrls and starts over.
        if (started && !completed) {
            player.resume()
        } else {
            start(MediaSource.MediaSourceBuilder().addUrls(video.videoUrls).build())
        }
    }

    fun playFile(file: File, autoPlay: Boolean = true) {
        // Writes into the model given to setVideo, since video holds that same object.
        video.videoFile = file
        start(MediaSource.MediaSourceBuilder().setFile(file).build())
        // The item is set first and then paused at once, so it loads without playing.
        if (!autoPlay) {
            player.pause()
        }
    }

    /** 正在播放的地址 */
    var currentSource: String? = null
        private set

    fun pause() = player.pause()

    fun stop() = player.stop()

    /** 全屏时返回键先退出全屏 */
    fun handleBackPressed(): Boolean {
        if (isFullscreen()) {
            exitFullscreen()
            return true
        }
        return false
    }

    fun release() {
        handler.removeCallbacks(ticker)
        player.release()
    }

    private fun start(source: MediaSource) {
        // Resetting completed here means the next play button click asks for resume, not replay.
        currentSource = source.urls.firstOrNull()
        started = true
        completed = false
        view.progressBar.visibleIf(true)
        player.setItem(source)
    }

    private fun setControlsVisible(visible: Boolean) {
        view.controls.visibleIf(visible)
        listener.controlsVisibility(visible)
    }

    private fun isFullscreen() = activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    private fun exitFullscreen() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        listener.fullscreenExit()
    }
}
