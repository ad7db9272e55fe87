/*
 * Lays a guide view over an activity's whole window and removes it when the guide or its exit view
 * is tapped. setup must come before show, which does nothing without it.
 */
package com.solvilix.biz.specialized.training.common.helper

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * 首次进入的引导: 盖在页面上的一层, 点退出 (或引导本身) 后移除
 */
class TrainingGuideHelper {

    private var activity: Activity? = null
    private var guideView: View? = null

    fun setup(activity: Activity, guideView: View, exitView: View) {
        this.activity = activity
        this.guideView = guideView
        exitView.setOnClickListener { dismiss() }
        guideView.setOnClickListener { dismiss() }
    }

    fun show() {
        val root = activity?.window?.decorView as? ViewGroup ?: return
        val view = guideView ?: return
        // Showing again before dismiss fails, because Android will not add a view that already has
        // a parent.
        root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        val view = guideView ?: return
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
