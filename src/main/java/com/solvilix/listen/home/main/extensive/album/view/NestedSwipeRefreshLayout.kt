/*
 * Lets a swipe-to-refresh container keep its vertical pull while handing horizontal drags to its
 * children. The position from ACTION_DOWN is stored, and each later move is measured against it
 * before the interception decision is made.
 */
package com.solvilix.listen.home.main.extensive.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NestedSwipeRefreshLayout : SwipeRefreshLayout {
    private val touchSlop: Int
    private var downX: Float = 0.toFloat()
    private var downY: Float = 0.toFloat()

    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            // For example, with a slop of 8 px, a move 20 px right and 5 px down returns false, so
            // a horizontally scrolling child keeps the gesture. A move 3 px right and 20 px down
            // falls through to the parent's own decision.
            MotionEvent.ACTION_MOVE -> {
                val eX = java.lang.Math.abs(ev.x - downX)
                val eY = java.lang.Math.abs(ev.y - downY)
                //超过滑动阀值 & 明显是左右滑动时不拦截掉事件
                if (eX > touchSlop && eX > eY) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
