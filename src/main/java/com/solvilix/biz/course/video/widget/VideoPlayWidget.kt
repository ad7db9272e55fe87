/*
 * Binds the play area's views and turns taps into Callback calls. The play key asks to play the
 * data given to setData, the speed key steps through SPEEDS, and handleBackPress turns landscape
 * back to portrait. The video, controller and progress views are public for the caller to use.
 */
package com.solvilix.biz.course.video.widget

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.course.R
import com.solvilix.biz.course.video.widget.cview.VideoSimpleControllerView
import com.solvilix.tools.media.widget.video.VideoView

/**
 * 视频播放区: 画面、控制栏、缓冲进度、播放键与倍速键; 横屏时返回键先回到竖屏
 */
class VideoPlayWidget(
    private val activity: Activity,
    root: ViewGroup,
    private val callback: Callback
) {

    interface Callback {
        fun onVideoUrlSelected(title: String, videoUrl: String)
        fun onPlayRequested(title: String, videoUrl: String)
        fun onStopRequested()
        fun onSeek(position: Long)
        fun onSpeedChanged(speed: Float)
        fun onOrientationChanged(orientation: Int)
        fun onPauseRequested()
        fun onPlayerShown()
        fun onPlayRequested()
    }

    val videoView: VideoView = root.findViewById(R.id.course_video_view)
    val controllerView: VideoSimpleControllerView = root.findViewById(R.id.course_video_controller)
    val progressView: View = root.findViewById(R.id.course_video_progress)
    private val titleView: TextView = root.findViewById(R.id.course_video_title)
    private val playButton: View = root.findViewById(R.id.course_video_play)
    private val speedButton: TextView = root.findViewById(R.id.course_video_speed)
    /**
     * The last data passed to setData; null until setData runs.
     */
    private var data: VideoPlayData? = null
    private var speedIndex = 0

    /** 播放中隐藏播放键 */
    var playingState = false
        set(value) {
            field = value
            playButton.visibleIf(!value)
        }

    init {
        playButton.setOnClickListener {
            // Does nothing until setData has run, because data starts null.
            data?.let { callback.onPlayRequested(it.title, it.videoUrl) }
        }
        speedButton.setOnClickListener {
            // Steps cyclically through SPEEDS. From index 0 the first tap gives index 1, speed
            // 1.25 and the label "1.25x"; from index 3 (0.75) the next tap wraps to index 0 (1.0).
            speedIndex = (speedIndex + 1) % SPEEDS.size
            speedButton.text = "${SPEEDS[speedIndex]}x"
            callback.onSpeedChanged(SPEEDS[speedIndex])
        }
    }

    fun setData(data: VideoPlayData) {
        this.data = data
        titleView.text = data.title
    }

    fun setControllerVisible(visible: Boolean) {
        controllerView.visibleIf(visible)
    }

    /**
     * 横屏时回到竖屏并消费返回键
     */
    fun handleBackPress(): Boolean {
        // Only a requested orientation exactly equal to SCREEN_ORIENTATION_LANDSCAPE is consumed.
        // Any other value returns false so the caller goes on with its own back handling. The
        // callback is given 0.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            callback.onOrientationChanged(0)
            return true
        }
        return false
    }

    companion object {
        private val SPEEDS = floatArrayOf(1.0f, 1.25f, 1.5f, 0.75f)
    }
}
