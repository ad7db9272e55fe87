/*
 * Shows a title and a word-lookup body. A tap on a word is forwarded, together with the content
 * view, to a callback set through setEventListener. render puts 暂无 in place of the body when the
 * data marks the paragraph as empty.
 */
package com.solvilix.biz.homework.writing.components.paragraph

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/** 段落范文: 标题和可查词的正文; 没有内容时显示 "暂无" */
class ParagraphComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_paragraph, gone) {

    /**
     * Read at tap time, so the callback can be set after init; until then, taps do nothing.
     */
    private var word: (View, String) -> Unit = { _, _ -> }

    class Events(private val component: ParagraphComponent) {
        fun onWordClick(action: (view: View, word: String) -> Unit) { component.word = action }
    }

    init {
        val content = find<WordSearchingView>(R.id.paragraph_ws_content)
        content.setOnWordClickListener { _, w -> word(content, w) }
    }

    fun setEventListener(block: Events.() -> Unit) = Events(this).block()

    fun render(data: VModelParagraph) {
        find<TextView>(R.id.paragraph_tv_title).text = data.title
        // isShowEmpty alone decides. If the flag is set, even non-empty content is replaced by the
        // placeholder.
        find<WordSearchingView>(R.id.paragraph_ws_content).setContent(if (data.isShowEmpty) "暂无" else data.content)
    }
}
