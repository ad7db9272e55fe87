/*
 * Inflates the reading-tips layout, puts it into the parent in place of whatever was there, and
 * bind writes the tips text into it.
 */
package com.solvilix.biz.homework.home.components.reading

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.homework.R

/** 只有阅读一节时, 首页显示阅读的提示 */
class ReadingTipsComponent(context: Context, parent: ViewGroup) {

    private val view = LayoutInflater.from(context).inflate(R.layout.biz_homework_layout_reading_tips, parent, false)

    init {
        // Clearing first means a new instance replaces any earlier view in the parent instead of
        // stacking below it.
        parent.removeAllViews()
        parent.addView(view)
    }

    fun bind(data: VModelReadingTips) {
        view.findViewById<TextView>(R.id.reading_tips_tv_content).text = data.tips
    }
}
