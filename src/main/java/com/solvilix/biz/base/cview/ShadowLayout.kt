/*
 * FrameLayout with a fixed 4dp elevation converted to pixels, e.g. density 3 gives 12px. The
 * shadow comes from the system's elevation rendering.
 */
package com.solvilix.biz.base.cview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 带阴影的容器 (单词书封面): 以抬高显示阴影
 */
class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        elevation = 4 * resources.displayMetrics.density
    }
}
