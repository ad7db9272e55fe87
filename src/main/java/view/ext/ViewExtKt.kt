/*
 * View extensions for fading, margins, visible rects and visibility. The rect helpers accept a
 * null view and then return an empty Rect.
 */
package view.ext

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

fun View.fadeAlpha(from: Float?, to: Float?, duration: Long) {
    // A null from or to means 0, e.g. fadeAlpha(null, 1f, 300) fades in from fully transparent
    // over 300 ms.
    alpha = from ?: 0f
    clearAnimation()
    animate().apply {
        alpha(to ?: 0f)
        setDuration(duration)
        start()
    }
}

fun View.setMargins(start: Int?, top: Int?, end: Int?, bottom: Int?) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        // A null argument keeps that margin. Reassigning layoutParams makes the view request a new
        // layout. A view whose params are not MarginLayoutParams is left unchanged.
        it.marginStart = start ?: it.marginStart
        it.topMargin = top ?: it.topMargin
        it.marginEnd = end ?: it.marginEnd
        it.bottomMargin = bottom ?: it.bottomMargin
        layoutParams = it
    }
}

/**
 * The Boolean result of the framework call is dropped, so callers get only the rect.
 */
fun View?.getGlobalVisibleRect(): Rect {
    val rect = Rect()
    this?.getGlobalVisibleRect(rect)
    return rect
}

fun View?.getLocalVisibleRect(): Rect {
    val rect = Rect()
    this?.getLocalVisibleRect(rect)
    return rect
}

/**
 * View 是否被 Parent 裁剪过
 */
fun View?.isClipped(): Boolean {
    // Compares the local visible rect with the view's full bounds. A null view counts as not clipped.
    return this != null && getLocalVisibleRect() != Rect(0, 0, width, height)
}

fun View?.isVisible(): Boolean {
    return (this?.visibility == View.VISIBLE)
}

fun View.setGone() {
    this.visibility = View.GONE
}

fun View.setInvisible() {
    this.visibility = View.INVISIBLE
}

fun View.setVisible() {
    this.visibility = View.VISIBLE
}
