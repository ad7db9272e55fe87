/*
 * Adds a touch switch to the banner auto-scroll pager. While it is off, both touch hooks return
 * false before reaching the superclass, so the pager neither intercepts nor consumes gestures.
 */
package com.solvilix.listen.misc.cview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

class AutoScrollViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    com.solvilix.ui.cview.banner.AutoScrollViewPager(context, attrs) {

    private var scrollEnabled = true

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (!scrollEnabled) return false
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!scrollEnabled) return false
        return super.onTouchEvent(event)
    }

    fun setScrollEnable(enable: Boolean) {
        scrollEnabled = enable
    }
}
