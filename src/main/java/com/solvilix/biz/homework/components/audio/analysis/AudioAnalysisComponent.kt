package com.solvilix.biz.homework.components.audio.analysis

import android.content.Context
import android.media.MediaPlayer
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/**
 * 老师的语音讲解: 标题, 头像, 播放键和时长; 点播放键播放或暂停
 */
class AudioAnalysisComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_audio_analysis, gone) {

    private var data: VModelAudioAnalysis? = null
    private var player: MediaPlayer? = null
    private var playing = false
    private var offset = 0f

    init {
        find<TextView>(R.id.audio_analysis_tv_play).setOnClickListener { if (playing) stop() else play() }
    }

    /** 讲解卡片的左右缩进 (dp) */
    fun setOffset(dp: Float) {
        offset = dp
        val px = (dp * context.resources.displayMetrics.density).toInt()
        root.setPadding(px, root.paddingTop, px, root.paddingBottom)
    }

    fun bind(data: VModelAudioAnalysis) {
        this.data = data
        val title = find<TextView>(R.id.audio_analysis_tv_title)
        title.text = data.title
        title.textSize = data.titleTextSize
        title.setCompoundDrawablesWithIntrinsicBounds(data.titleIconDrawable, null, null, null)
        if (data.avatar.isNotEmpty()) Glide.with(context).load(data.avatar).into(find<ImageView>(R.id.audio_analysis_iv_avatar))
        find<TextView>(R.id.audio_analysis_tv_duration).text = "${data.audioDuration}\""
        updateButton()
    }

    private fun play() {
        val url = data?.audioUrls?.firstOrNull() ?: return
        try {
            if (player == null) {
                player = MediaPlayer().apply {
                    setDataSource(url)
                    setOnPreparedListener { it.start() }
                    setOnCompletionListener { playing = false; updateButton() }
                    prepareAsync()
                }
            } else {
                player?.start()
            }
            playing = true
        } catch (e: Exception) {
            release()
        }
        updateButton()
    }

    fun stop() {
        try {
            player?.takeIf { it.isPlaying }?.pause()
        } catch (e: IllegalStateException) {
        }
        playing = false
        updateButton()
    }

    fun release() {
        player?.release()
        player = null
        playing = false
    }

    private fun updateButton() {
        find<TextView>(R.id.audio_analysis_tv_play).text = if (playing) "暂停讲解" else "听讲解"
    }
}
