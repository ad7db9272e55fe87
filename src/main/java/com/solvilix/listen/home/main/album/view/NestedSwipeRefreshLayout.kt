/*
 * Keeps the pull-to-refresh container from taking over sideways drags in its child list. On a down
 * event it records where the touch started. On each move it measures travel from that start point.
 * Once horizontal travel is past the touch slop and larger than the vertical travel, it declines
 * to intercept, so the child keeps the gesture.
 */
package com.solvilix.listen.home.main.album.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

/**
 * 修复 RecyclerView 左右滑动手势，下拉刷新控件无法正常处理的问题。
 */
class NestedSwipeRefreshLayout: SwipeRefreshLayout {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Set only on ACTION_DOWN and never on moves, so deltas are measured from where the gesture
     * began.
     */
    private var lastTouchX: Float = 0F
    private var lastTouchY: Float = 0F

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return super.onInterceptTouchEvent(ev)
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = ev.x
                lastTouchY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val absX = abs(ev.x - lastTouchX)
                val absY = abs(ev.y - lastTouchY)
                // For example, with a slop of 8, a move 20 right and 5 down returns false, while 5
                // right and 20 down falls through to the refresh layout.
                if (absX > touchSlop && absX > absY) {
                    // 屏蔽掉水平滑动的手势。
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
