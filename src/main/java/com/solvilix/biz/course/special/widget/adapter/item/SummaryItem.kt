/*
 * A summary list item. bind fills the title, progressText and dueDate views; finishedSection and
 * totalSection are carried on the item but bind writes neither to a view.
 */
package com.solvilix.biz.course.special.widget.adapter.item

import android.view.View
import android.widget.TextView
import com.solvilix.biz.course.R

class SummaryItem : ListItem() {
    var title = ""
    var finishedSection = 0
    var totalSection = 0
    var dueDate = ""
    var progressText: CharSequence = ""

    override val layoutId = R.layout.biz_course_item_special_summary

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.course_summary_title).text = title
        view.findViewById<TextView>(R.id.course_summary_progress).text = progressText
        view.findViewById<TextView>(R.id.course_summary_due).text = dueDate
    }
}
