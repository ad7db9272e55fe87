/*
 * Renders video rows into a container: each renderVideoAnalysis call clears it and inflates one
 * row per item, with the title, the first image URL loaded into the cover by Glide, and an extra
 * bottom margin when hasMarginBottom is set. The click action is stored once by the Scope block
 * passed to the constructor, and every row reads it when tapped.
 */
package com.solvilix.biz.exam.plan.paper.video.components.videoanalysis

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.solvilix.listen.R

/**
 * 真题解析视频列表: 每项一张封面和标题, 点击一项把它的视频 id 交给 onVideoClick
 */
class ComponentVideoAnalysisList(
    private val activity: Activity,
    private val containerView: ViewGroup,
    scopeInitializer: Scope.() -> Unit
) {

    class Scope {
        internal var videoClick: ((String) -> Unit)? = null

        fun onVideoClick(action: (videoId: String) -> Unit) {
            videoClick = action
        }
    }

    private val scope = Scope().apply(scopeInitializer)

    /**
     * Calling again replaces all rows; an empty list leaves the container empty.
     */
    fun renderVideoAnalysis(items: List<VModelVideoAnalysis>) {
        containerView.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        val bottomMargin = activity.resources.getDimensionPixelSize(R.dimen.biz_exam_plan_video_analysis_margin_bottom)
        items.forEach { item ->
            val view = inflater.inflate(R.layout.biz_exam_plan_item_video_analysis, containerView, false)
            view.findViewById<TextView>(R.id.video_analysis_tv_title).text = item.title
            // An item with no image URLs loads nothing into its cover view.
            item.imageUrls.firstOrNull()?.let {
                Glide.with(activity).load(it).into(view.findViewById<ImageView>(R.id.video_analysis_iv_cover))
            }
            if (item.hasMarginBottom) {
                (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
            }
            // If onVideoClick was never called in the scope block, taps do nothing.
            view.setOnClickListener { scope.videoClick?.invoke(item.id) }
            containerView.addView(view)
        }
    }
}
