/*
 * When scrollable is false, both touch handlers return false without calling ViewPager. Swipes
 * then neither intercept nor turn pages, while setCurrentItem still works.
 */
package com.solvilix.biz.base.cview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/** 可以关掉手指滑动翻页的 ViewPager (翻页只走按钮) */
class ScrollableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * Defaults to true, which gives normal ViewPager behaviour until setScrollable(false) is
     * called.
     */
    private var scrollable = true

    fun setScrollable(scrollable: Boolean) {
        this.scrollable = scrollable
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollable && super.onTouchEvent(ev)
}
