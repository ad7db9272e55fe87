/*
 * A list item whose bind writes message into the course_footer_text view of the footer layout
 * named by layoutId.
 */
package com.solvilix.biz.course.special.widget.adapter.item

import android.view.View
import android.widget.TextView
import com.solvilix.biz.course.R

class FooterItem : ListItem() {
    var message = ""

    override val layoutId = R.layout.biz_course_item_special_footer

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.course_footer_text).text = message
    }
}
