/*
 * Shows one teacher audio explanation card and plays it through a ToggleAudioPlayer that receives
 * updateButton as its callback. The play button calls stop() or play() depending on audio.playing.
 * play() takes the first of the bound data's audio URLs.
 */
package com.solvilix.biz.homework.components.audio.analysis

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvilix.biz.base.media.audio.ToggleAudioPlayer
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/**
 * 老师的语音讲解: 标题, 头像, 播放键和时长; 点播放键播放或暂停
 */
class AudioAnalysisComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_audio_analysis, gone) {

    /**
     * Null until bind; play() then gets a null URL.
     */
    private var data: VModelAudioAnalysis? = null
    private val audio = ToggleAudioPlayer(::updateButton)
    private var offset = 0f

    init {
        find<TextView>(R.id.audio_analysis_tv_play).setOnClickListener { if (audio.playing) stop() else play() }
    }

    /** 讲解卡片的左右缩进 (dp) */
    fun setOffset(dp: Float) {
        offset = dp
        val px = (dp * context.resources.displayMetrics.density).toInt()
        // Only the left and right padding change. For example, 12 dp at density 3.0 becomes 36 px
        // on each side.
        root.setPadding(px, root.paddingTop, px, root.paddingBottom)
    }

    fun bind(data: VModelAudioAnalysis) {
        this.data = data
        val title = find<TextView>(R.id.audio_analysis_tv_title)
        title.text = data.title
        title.textSize = data.titleTextSize
        title.setCompoundDrawablesWithIntrinsicBounds(data.titleIconDrawable, null, null, null)
        // An empty avatar skips loading, leaving whatever image the view already shows.
        if (data.avatar.isNotEmpty()) Glide.with(context).load(data.avatar).into(find<ImageView>(R.id.audio_analysis_iv_avatar))
        // A duration of 45 shows as 45 followed by a double quote mark.
        find<TextView>(R.id.audio_analysis_tv_duration).text = "${data.audioDuration}\""
        // Resets the label to match the player's current state for the newly bound data.
        updateButton()
    }

    /**
     * firstOrNull gives null for a missing or empty URL list.
     */
    private fun play() = audio.play(data?.audioUrls?.firstOrNull())

    fun stop() = audio.pause()

    fun release() = audio.release()

    private fun updateButton() {
        find<TextView>(R.id.audio_analysis_tv_play).text = if (audio.playing) "暂停讲解" else "听讲解"
    }
}
