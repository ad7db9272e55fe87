/*
 * Wires one media player to a page. attach builds the player and connects the video view, the
 * subtitle curtain, the controller view and the page listener. play loads a downloaded file or a
 * list of URLs, and release drops the player. Player events go to the controller view and, for
 * completion and progress, to the listener, while controller taps go back to the player. attach
 * must run before play, and after release every call does nothing or returns a default.
 */
package com.solvilix.biz.exam.plan.course.manager

import android.app.Activity
import android.view.View
import app.media2.MediaSource
import com.solvilix.biz.course.download.DownloadPathProvider
import com.solvilix.tools.media.MediaPlayer
import com.solvilix.tools.media.widget.controller.ControllerView
import com.solvilix.tools.media.widget.curtain.CurtainView
import com.solvilix.tools.media.widget.video.VideoView
import es.PlaybackCallback

/**
 * 课程视频的播放: 播放器接到视频画面, 控制栏和字幕幕布上, 播放状态和进度报给页面
 */
class VideoPlayerManager {

    /**
     * Callbacks to the page. Progress arrives with fromUser false during playback and with true
     * after a seek.
     */
    interface VideoPlayerListener {
        fun onVideoRestart()
        fun onFullScreenEnter()
        fun onFullScreenExit()
        fun onVideoComplete()
        fun onProgressChanged(fromUser: Boolean, position: Long)
        fun onControlsShown()
        fun onControlsVisibilityChanged(visible: Boolean)
    }

    private var mediaPlayer: MediaPlayer? = null
    private var activity: Activity? = null
    private var listener: VideoPlayerListener? = null

    fun attach(activity: Activity, videoView: VideoView, controllerView: VideoControllerView,
               curtainView: CurtainView, listener: VideoPlayerListener) {
        this.activity = activity
        this.listener = listener
        // A new player is built with auto-play on each time attach runs. mediaPlayer and activity
        // stay null until then, so play returns early.
        mediaPlayer = MediaPlayer.MediaPlayerBuilder(activity).setAutoPlay(true).build().apply {
            setVideoView(videoView)
            setSubtitle(curtainView)
            setMediaSource(object : PlaybackCallback {
                override fun onPlaying() = controllerView.onPlaying()

                override fun onPaused() = controllerView.onPaused()

                // The controller is told it stopped before the page hears of completion.
                override fun onCompleted() {
                    controllerView.onStopped()
                    listener.onVideoComplete()
                }

                override fun onProgress(position: Long, duration: Long) {
                    controllerView.updateProgress(position, duration)
                    listener.onProgressChanged(false, position)
                }
            })
        }
        controllerView.setCallback(object : ControllerView.ControllerCallback {
            override fun onPlay() {
                // After release, mediaPlayer is null and controller taps are ignored.
                val player = mediaPlayer ?: return
                // 播完后再播: 从头开始
                if (player.isEnded) {
                    listener.onVideoRestart()
                    player.seek(0)
                }
                player.resume()
            }

            override fun onPause() {
                mediaPlayer?.pause()
            }

            override fun onSeekTo(positionMs: Long) {
                mediaPlayer?.seek(positionMs)
                listener.onProgressChanged(true, positionMs)
            }

            override fun onEnglishSubtitleChanged(show: Boolean) {}

            override fun onChineseSubtitleChanged(show: Boolean) {}

            override fun onVisibilityChanged(visibility: Int) {
                // onControlsShown fires only on VISIBLE. The visibility flag is sent on every
                // change, and INVISIBLE and GONE both give false.
                if (visibility == View.VISIBLE) listener.onControlsShown()
                listener.onControlsVisibilityChanged(visibility == View.VISIBLE)
            }

            override fun onFullScreenChanged(fullScreen: Boolean) {
                if (fullScreen) listener.onFullScreenEnter() else listener.onFullScreenExit()
            }
        })
    }

    /**
     * 播放在线视频 (url 依次可用) 或已下载的文件 (按课程标题存放)
     */
    fun play(url: List<String> = emptyList(), fileName: String? = null, needSave: Boolean = false) {
        val player = mediaPlayer ?: return
        val context = activity ?: return
        // A file name wins: when fileName is given, url is ignored and the file is found through
        // DownloadPathProvider by that name.
        val source = if (fileName != null) {
            MediaSource.MediaSourceBuilder().setFile(DownloadPathProvider.getDownloadFile(context, fileName)).build()
        } else {
            MediaSource.MediaSourceBuilder().addUrls(url).build()
        }
        player.setItem(source)
    }

    fun pause() {
        mediaPlayer?.pause()
    }

    fun release() {
        mediaPlayer?.release()
        // Cleared so later calls see no player instead of a released one.
        mediaPlayer = null
    }

    /**
     * These return false, false and 0 when no player is attached or it has been released.
     */
    fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    fun isLoading(): Boolean = mediaPlayer?.isLoading ?: false

    fun getCurrentPosition(): Long = mediaPlayer?.position ?: 0L
}
