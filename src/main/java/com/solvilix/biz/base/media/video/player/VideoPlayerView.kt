/*
 * Holds the player layout's views, each looked up once in root when constructed, so root must
 * already contain the inflated layout.
 */
package com.solvilix.biz.base.media.video.player

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import com.solvilix.biz.base.R
import com.solvilix.tools.media.widget.video.VideoView

/**
 * 播放器的界面 (layout biz_tp_base_layout_video_player 放在 root 里): 画面、标题、播放键、进度、全屏键
 */
class VideoPlayerView(val activity: Activity, root: ViewGroup) {

    /**
     * videoView is handed to the media player by VideoPlayerProxy, which also wires the buttons
     * and shows or hides controls and progressBar.
     */
    val videoView: VideoView = root.findViewById(R.id.video_player_surface)
    val titleView: TextView = root.findViewById(R.id.video_player_title)
    val playButton: View = root.findViewById(R.id.video_player_play)
    val progressBar: ProgressBar = root.findViewById(R.id.video_player_progress)
    val fullscreenButton: View = root.findViewById(R.id.video_player_fullscreen)
    val controls: View = root.findViewById(R.id.video_player_controls)
}
