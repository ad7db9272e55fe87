/*
 * Builds one text row per section, showing its title with its logo drawable at the start. Taps on
 * any row go to a single click callback, set through bindEvents, which gets that row's id, title
 * and type.
 */
package com.solvilix.biz.homework.home.components.sections

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.homework.R

/** 课后练习的小节列表; 点一节通知 onSectionClick */
class SectionsComponent(private val context: Context, private val parent: ViewGroup) {

    /**
     * The callback is read at tap time, so setting it after bind still works; before that, taps
     * are dropped.
     */
    private var click: (String, String, Int) -> Unit = { _, _, _ -> }

    class Events(private val component: SectionsComponent) {
        fun onSectionClick(action: (sectionId: String, title: String, type: Int) -> Unit) { component.click = action }
    }

    fun bindEvents(block: Events.() -> Unit) = Events(this).block()

    fun bind(items: List<VModelSectionItem>) {
        // Rebinding removes every child of the parent, not only earlier section rows.
        parent.removeAllViews()
        items.forEach { item ->
            val row = LayoutInflater.from(context).inflate(R.layout.biz_homework_item_section, parent, false) as TextView
            row.text = item.title
            row.setCompoundDrawablesWithIntrinsicBounds(item.logoDrawable, null, null, null)
            row.setOnClickListener { click(item.sectionId, item.title, item.type) }
            parent.addView(row)
        }
    }
}
