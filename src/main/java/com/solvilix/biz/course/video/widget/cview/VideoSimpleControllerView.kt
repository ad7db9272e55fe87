/*
 * A media controller view that keeps its control container visible in both the playing and paused
 * states and swaps the play/pause button's icon to match. Child views come from findChildView,
 * which memoizes findViewById results in a map keyed by view id.
 */
package com.solvilix.biz.course.video.widget.cview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.solvilix.biz.base.ktx.drawable
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.course.R
import com.solvilix.tools.media.widget.controller.ControllerView

import java.util.HashMap

class VideoSimpleControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ControllerView(context, attrs, defStyleAttr) {

    val mContext: Context = context

    override fun onPlaying() {
        controlContainer?.visibleIf(true)
        ((findChildView(R.id.tools_media_exo_pause) as ImageView)).setImageDrawable(mContext.drawable(R.drawable.biz_course_icon_controller_pause))
    }

    override fun onPaused() {
        controlContainer?.visibleIf(true)
        ((findChildView(R.id.tools_media_exo_pause) as ImageView)).setImageDrawable(mContext.drawable(R.drawable.biz_course_icon_controller_play))
    }

    /**
     * The cache map is created on first use. A later lookup of an id already stored returns the
     * cached view without calling findViewById again.
     */
    fun findChildView(viewId: Int): View? {
        val caches = viewCache ?: HashMap<Int, View>().also { viewCache = it }
        var childView= caches[viewId]
        if (childView == null){
            childView = findViewById<View>(viewId)
            caches[viewId] = childView
        }
        return childView
    }

    private var viewCache: HashMap<Int, View>? = null

}
