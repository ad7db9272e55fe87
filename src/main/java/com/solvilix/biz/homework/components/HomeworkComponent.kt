/*
 * Base for homework page blocks. The constructor inflates the layout, appends it to parent and
 * sets its visibility; subclasses reach their views through find.
 */
package com.solvilix.biz.homework.components

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * 作业页面上的一块: 从布局建出视图, 加到给出的父视图末尾; gone 为 true 时先不显示
 */
abstract class HomeworkComponent(protected val context: Context, parent: ViewGroup, layoutId: Int, gone: Boolean = false) {

    val root: View = LayoutInflater.from(context).inflate(layoutId, parent, false)

    init {
        parent.addView(root)
        root.visibility = if (gone) View.GONE else View.VISIBLE
    }

    fun getView(): View = root

    fun getContentView(): View = root

    /** 与上一块的距离 (dp) */
    fun setTopMargin(dp: Float) {
        // Does nothing when root's params are not MarginLayoutParams. For example, 8 dp at density
        // 2.0 gives 16 px, and toInt truncates any fraction.
        val params = root.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = (dp * context.resources.displayMetrics.density).toInt()
        root.layoutParams = params
    }

    protected fun <T : View> find(id: Int): T = root.findViewById(id)
}
