package com.solvilix.biz.base.ktx

import android.view.View

/**
 * 按条件显示: 不显示时为 GONE
 */
fun View.visibleIf(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisible(visible: Boolean) = visibleIf(visible)

fun View.setVisibleOrGone(visible: Boolean) = visibleIf(visible)
