/*
 * Row types for the short-course home list: a header, lesson rows and a footer, each naming a
 * layout and filling it in bind. They reuse the layouts and view ids of SummaryItem, SectionItem
 * and FooterItem.
 */
package com.solvilix.biz.course.sprint.ui.list.item

import android.view.View
import android.widget.TextView
import com.solvilix.biz.course.R

/**
 * 短期课首页列表的一项: 课程头、一节课或底部文字
 */
abstract class CourseRenderingItem {
    abstract val layoutId: Int

    abstract fun bind(view: View)
}

class CourseHeaderItem : CourseRenderingItem() {
    var title = ""
    /**
     * bind shows only title, progressText and expiryText; these counts are never written to a
     * view.
     */
    var finishedCount = 0
    var totalCount = 0
    var expiryText = ""
    var progressText: CharSequence = ""

    override val layoutId = R.layout.biz_course_item_special_summary

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.course_summary_title).text = title
        view.findViewById<TextView>(R.id.course_summary_progress).text = progressText
        view.findViewById<TextView>(R.id.course_summary_due).text = expiryText
    }
}

class CourseSectionItem : CourseRenderingItem() {
    var id = ""
    var title = ""
    var status = 0
    /**
     * Both hooks default to no-ops. bind never reads status, so a status change shows only if the
     * hook set here reads it.
     */
    var onBindStatus: (learning: View, finish: View) -> Unit = { _, _ -> }
    var onBindDivider: (divider: View) -> Unit = {}

    override val layoutId = R.layout.biz_course_item_special_section

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.course_section_title).text = title
        onBindStatus(view.findViewById(R.id.course_section_learning), view.findViewById(R.id.course_section_finish))
        onBindDivider(view.findViewById(R.id.course_section_divider))
    }
}

class CourseFooterItem : CourseRenderingItem() {
    var text = ""

    override val layoutId = R.layout.biz_course_item_special_footer

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.course_footer_text).text = text
    }
}
