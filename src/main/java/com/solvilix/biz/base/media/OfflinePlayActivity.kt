/*
 * Plays one local video file by its path and title. A caller builds the intent with createIntent,
 * and onCreate reads both extras back under the same keys. onCreate then sets the title, builds
 * the player proxy around the root view and hands it the title. Only after that does it start the
 * file, if the path points at an existing file. Player events drive the toolbar's visibility,
 * while onStop halts playback and onDestroy releases the player.
 */
package com.solvilix.biz.base.media

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.WindowManager
import com.solvilix.biz.base.R
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.video.player.VModelVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoPlayerView
import com.solvilix.biz.base.media.video.proxy.VideoPlayerProxy
import com.solvilix.biz.common.BizActivity
import kotlinx.android.synthetic.main.biz_tp_base_activity_offline_video_play.*
import java.io.File

class OfflinePlayActivity:BizActivity() {
    /**
     * Set from the intent in onCreate; stays empty if the activity never reads it.
     */
    private var localVideo = ""
    /**
     * Assigned only in setupVideoPlayer, so that call must come before any setVideo, play, stop or
     * release call.
     */
    private lateinit var mSecureVideoPlayer: VideoPlayerProxy

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_video)
    }

    companion object {
        /**
         * The extra keys here must match the ones onCreate reads back.
         */
        fun createIntent(context: Context, title:String, localVideo:String):Intent{
            val intent = Intent(context, OfflinePlayActivity::class.java)
            intent.putExtra("key_data_title", title)
            intent.putExtra("key_data_local_video", localVideo)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_tp_base_activity_offline_video_play)
        // Keeps the screen from sleeping for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (intent != null) {
            val title = requireNotNull(intent).getStringExtra("key_data_title")
            localVideo = requireNotNull(intent).getStringExtra("key_data_local_video")//完整视频地址

            setTitle(title)

            // Must run before setVideo and playLocalFile, which use the proxy it creates.
            setupVideoPlayer()

            mSecureVideoPlayer.setVideo(VModelVideoPlayer(title = title))

            playLocalFile(localVideo)
        }
    }

    private fun playLocalFile(localVideo: String){
        // A blank path or a file that is not on disk just returns, leaving the player without a
        // video.
        if (localVideo.isBlank()){
            return
        }
        val video = File(localVideo)
        if (!video.exists()){
            return
        }
        mSecureVideoPlayer.playFile(video, true)
    }

    private fun setupVideoPlayer() {
        val videoPlayerView = VideoPlayerView(this, offline_video_view_root)
        mSecureVideoPlayer = VideoPlayerProxy(this, videoPlayerView)
        mSecureVideoPlayer.listen {
            onReplay { setToolbarVisible(true) }
            onPlayNext { setToolbarVisible(true) }
            // The toolbar follows the player's controls, shown and hidden with them.
            onControlsVisibilityChanged { it ->
                setToolbarVisible(it)
            }
            // A playback error does not restart the file; the toolbar is shown so the user can
            // leave the screen.
            onError { setToolbarVisible(true) }
        }
    }

    private fun setToolbarVisible(visible:Boolean){
        toolbar_video.setVisible(visible)
    }

    override fun onStop() {
        super.onStop()
        mSecureVideoPlayer.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        mSecureVideoPlayer.release()
    }
}
