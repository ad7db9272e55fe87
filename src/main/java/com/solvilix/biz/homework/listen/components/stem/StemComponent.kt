/*
 * Fills the title, then fills the line for this question's description and the line for the whole
 * section's description. show hides either line when its text is empty.
 */
package com.solvilix.biz.homework.listen.components.stem

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/** 题干: 标题, 本题说明, 整节的说明 */
class StemComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_stem, gone) {

    fun render(data: VModelQuestionStem) {
        find<TextView>(R.id.stem_tv_title).text = data.title
        show(R.id.stem_tv_description, data.description)
        show(R.id.stem_tv_total, data.totalDescription)
    }

    private fun show(id: Int, text: String) {
        val view = find<TextView>(id)
        view.text = text
        // GONE rather than INVISIBLE, so an empty line leaves no gap. The text is still set, so a
        // later render with text shows the line again.
        view.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }
}
