/*
 * Binds a knowledge point: the title text with its icon drawn at the title's start, and the
 * content text below.
 */
package com.solvilix.biz.homework.writing.components.knowledge

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/** 这一步的知识点 */
class KnowledgeComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_knowledge, gone) {

    fun bind(data: VModelKnowledge) {
        val title = find<TextView>(R.id.knowledge_tv_title)
        title.text = data.title
        // The icon is sized by its own intrinsic bounds. A null drawable leaves the title without
        // an icon.
        title.setCompoundDrawablesWithIntrinsicBounds(data.titleIconDrawable, null, null, null)
        find<TextView>(R.id.knowledge_tv_content).text = data.content
    }
}
