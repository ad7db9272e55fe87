/*
 * Overlays a new-feature guide on an activity. After setup and an optional setOffset, show adds a
 * translucent cover over the window's decor view with the guide layout pinned to the top right.
 * Any tap closes it, and the guide's action button also runs the action.
 */
package com.solvilix.biz.exam.plan.common.helper

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 新功能引导: 半透明的一层盖在页面上, 引导图放在给定偏移处; 点引导里的按钮执行它的操作, 点哪里都关掉引导
 */
class ExamPlanGuideHelper {

    /**
     * Null until setup; show does nothing without it.
     */
    private var activity: Activity? = null
    private var layoutRes = 0
    private var actionViewId = 0
    private var action: () -> Unit = {}
    private var offsetX = 0
    private var offsetY = 0

    fun setup(activity: Activity, layoutRes: Int, actionViewId: Int, action: () -> Unit) {
        this.activity = activity
        this.layoutRes = layoutRes
        this.actionViewId = actionViewId
        this.action = action
    }

    fun setOffset(x: Int, y: Int) {
        offsetX = x
        offsetY = y
    }

    fun show() {
        val host = activity ?: return
        val decor = host.window.decorView as ViewGroup
        // The colour has alpha 0x99, a partly transparent black.
        val cover = FrameLayout(host).apply { setBackgroundColor(Color.parseColor("#99000000")) }
        val guide = LayoutInflater.from(host).inflate(layoutRes, cover, false)
        // With TOP|END gravity, offsetX is measured from the right edge and offsetY from the top.
        // For example, an offset of (20, 100) places the guide 20 px from the right and 100 px
        // down.
        cover.addView(guide, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END).apply {
            rightMargin = offsetX
            topMargin = offsetY
        })
        // A tap anywhere on the cover, outside the guide's button, only removes the overlay.
        cover.setOnClickListener { decor.removeView(cover) }
        // When no view has actionViewId, the guide can only be closed, not acted on.
        guide.findViewById<View>(actionViewId)?.setOnClickListener {
            // The overlay is removed before the action runs, so the action can open new screens
            // over a clean window.
            decor.removeView(cover)
            action()
        }
        // Each call adds another cover, so calling show twice stacks two overlays.
        decor.addView(cover, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}
