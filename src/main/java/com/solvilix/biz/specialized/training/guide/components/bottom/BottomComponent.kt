/*
 * Puts the guide's bottom bar into a parent it empties first, and routes its two taps to callbacks
 * set through a Listener builder block. bind stores the data and shows the video entry only when
 * there are video URLs. A video tap before any bind does nothing.
 */
package com.solvilix.biz.specialized.training.guide.components.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/** 训练页底部: 视频教程 (有视频时) 和开始训练的按钮 */
class BottomComponent(context: Context, parent: ViewGroup, block: Listener.() -> Unit = {}) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_guide_bottom, parent, false)
    // The block runs once, here; any action it does not set stays a no-op.
    private val listener = Listener().apply(block)
    private var data: VModelGuideBottom? = null

    class Listener {
        internal var training: () -> Unit = {}
        internal var video: (List<String>, List<String>, String, String) -> Unit = { _, _, _, _ -> }

        fun onTrainingClick(action: () -> Unit) { training = action }
        fun onVideoClick(action: (videoUrls: List<String>, coverUrls: List<String>, introTitle: String, intro: String) -> Unit) {
            video = action
        }
    }

    init {
        parent.removeAllViews()
        parent.addView(view)
        view.findViewById<View>(R.id.guide_bottom_btn_training).setOnClickListener { listener.training() }
        view.findViewById<View>(R.id.guide_bottom_tv_video).setOnClickListener {
            data?.let { listener.video(it.videoUrls, it.coverUrls, it.videoIntroTitle, it.videoIntro) }
        }
    }

    fun bind(data: VModelGuideBottom) {
        this.data = data
        val video = view.findViewById<TextView>(R.id.guide_bottom_tv_video)
        video.visibility = if (data.videoUrls.isEmpty()) View.GONE else View.VISIBLE
        // An empty intro title shows just "视频教程"; the title "技巧" shows "视频教程: 技巧".
        video.text = if (data.videoIntroTitle.isEmpty()) "视频教程" else "视频教程: ${data.videoIntroTitle}"
    }
}
