/*
 * Places a SlidePanel over the whole of root and lets a page put an answer view in it. The
 * constructor adds the panel, and setContent moves the content into the inflated container before
 * handing panel view, content and drag trigger to SlidePanel.setViews. Slide progress reaches the
 * page through one slide callback set in an Events block; the expanded, anchored and collapsed
 * callbacks do nothing here. Several methods are aliases: the three container getters, the three
 * listener setters, isExpanded and isOpen, and changeState and close.
 */
package com.solvilix.biz.homework.common.cview.panel

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.solvilix.biz.homework.R

/**
 * 盖在页面上的上拉面板 (SlidePanel): 面板里放作答区, 可以拉到中间或顶部, 返回时收回底部.
 * 状态: 272 底部, 256 中间, 257 顶部
 */
class SlidePanelComponent(context: Context, root: ViewGroup) {

    private val panel: SlidePanel = SlidePanel(context)
    /**
     * Inflated against panel only for its layout params. It is not attached here; setContent
     * passes it to setViews.
     */
    private val panelView: View = LayoutInflater.from(context).inflate(R.layout.biz_homework_layout_slide_panel, panel, false)
    private val container: FrameLayout = panelView.findViewById(R.id.slide_panel_layout_container)
    private var slide: (View, Float) -> Unit = { _, _ -> }
    private var topOffset = 0

    class Events(private val component: SlidePanelComponent) {
        /**
         * onSlide and onProgressChanged store into the same field, so whichever is called last is
         * the one that runs.
         */
        fun onSlide(action: (panel: View, offset: Float) -> Unit) { component.slide = action }
        fun onProgressChanged(action: (panel: View, offset: Float) -> Unit) { component.slide = action }
    }

    init {
        // The panel fills root and is drawn above root's earlier children, since addView appends
        // it last.
        root.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        panel.setOnPanelChangeListener(object : SlidePanel.PanelChangeListener {
            override fun onPanelSlide(panel: View, slideOffset: Float) = slide(panel, slideOffset)
            override fun onPanelExpanded(panel: View) {}
            override fun onPanelAnchored(panel: View) {}
            override fun onPanelCollapsed(panel: View) {}
        })
    }

    fun getContainer(): ViewGroup = container
    fun getContentContainer(): ViewGroup = container
    fun getPanelContainer(): ViewGroup = container

    /** 面板里的内容; trigger 为可以拖动面板的视图 */
    fun setContent(content: View, trigger: View) {
        // The reference check stops a repeated call with the same view from adding it twice. A
        // view still in another parent is detached first, because addView throws for a child that
        // already has a parent.
        if (content.parent !== container) {
            (content.parent as? ViewGroup)?.removeView(content)
            container.addView(content)
        }
        panel.setViews(panelView, content, trigger)
    }

    /** 面板拉到顶时离页面顶部的距离 (px) */
    fun setTopOffset(px: Int) {
        topOffset = px
        // Padding is cleared. The top margin is set only when panelView already has
        // MarginLayoutParams; otherwise only the stored offset changes.
        panelView.setPadding(0, 0, 0, 0)
        (panelView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = px
            panelView.layoutParams = it
        }
    }

    fun setPanelTop(px: Int) = setTopOffset(px)

    fun setListener(block: Events.() -> Unit) = Events(this).block()
    fun configure(block: Events.() -> Unit) = Events(this).block()
    fun setEventListener(block: Events.() -> Unit) = Events(this).block()

    fun isExpanded(): Boolean = panel.isOpen
    fun isOpen(): Boolean = panel.isOpen

    fun changeState(state: Int, target: View?) = panel.settleTo(state, target)
    /**
     * Same call as changeState; the caller still passes the target state.
     */
    fun close(state: Int, target: View?) = panel.settleTo(state, target)
}
