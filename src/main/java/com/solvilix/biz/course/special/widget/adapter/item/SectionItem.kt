/*
 * A lesson row. bind writes the title, then hands the learning and finish views to the status
 * binder and the divider view to the divider binder.
 */
package com.solvilix.biz.course.special.widget.adapter.item

import android.view.View
import android.widget.TextView
import com.solvilix.biz.course.R

class SectionItem : ListItem() {
    var id = ""
    var title = ""
    var status = 0
    /**
     * Both binders start as no-ops, and bind never reads status, so a status value shows only
     * through a binder that reads it.
     */
    private var statusBinder: (View, View) -> Unit = { _, _ -> }
    private var dividerBinder: (View) -> Unit = {}

    override val layoutId = R.layout.biz_course_item_special_section

    fun setStatusBinder(binder: (learningView: View, finishView: View) -> Unit) {
        statusBinder = binder
    }

    fun setDividerBinder(binder: (divider: View) -> Unit) {
        dividerBinder = binder
    }

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.course_section_title).text = title
        statusBinder(view.findViewById(R.id.course_section_learning), view.findViewById(R.id.course_section_finish))
        dividerBinder(view.findViewById(R.id.course_section_divider))
    }
}
