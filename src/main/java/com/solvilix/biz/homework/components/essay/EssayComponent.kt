/*
 * Answer area inside the slide panel: the learner types in the EditText and taps submit, which
 * reveals the reference content and locks the answer. init calls wire() once to connect the views
 * to the single Events object; setListener, configure and setEventListener only replace its
 * lambdas. render hides the reference block each time data is bound. setTextSize changes only the
 * reference text.
 */
package com.solvilix.biz.homework.components.essay

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/**
 * 上拉面板里的作答区: 标题, 自己写的答案, 提交后显示的参考内容 (原文, 参考译文或范文, 可查词).
 * 参考内容的字号随面板拉开的程度变化
 */
class EssayComponent(context: Context, parent: ViewGroup) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_essay) {

    private val events = Events()

    class Events {
        // Every callback starts as a no-op, so unset events do nothing.
        internal var word: (View, String) -> Unit = { _, _ -> }
        internal var editing: () -> Unit = {}
        internal var submit: () -> Unit = {}
        internal var touch: () -> Unit = {}
        internal var scroll: () -> Unit = {}

        // All three word setters write the same field; the last one called wins.
        fun onEssayWordClicked(action: (view: View, word: String) -> Unit) { word = action }
        fun onWordSelected(action: (view: View, word: String) -> Unit) { word = action }
        fun onWordClick(action: (view: View, word: String) -> Unit) { word = action }
        /** 开始写答案 (点答案框) */
        fun onRecordButtonClicked(action: () -> Unit) { editing = action }
        // Same field as onRecordButtonClicked; whichever is set last runs.
        fun onEditingStart(action: () -> Unit) { editing = action }
        fun onSubmit(action: () -> Unit) { submit = action }
        /** 点到参考内容以外 (答案框) 时, 查词面板该收起 */
        fun onDismissed(action: () -> Unit) { touch = action }
        // Same field as onDismissed.
        fun onContentTouch(action: () -> Unit) { touch = action }
        fun onContentScroll(action: () -> Unit) { scroll = action }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun wire() {
        val content = find<WordSearchingView>(R.id.essay_ws_content)
        content.setOnWordClickListener { _, word -> events.word(content, word) }
        val answer = find<EditText>(R.id.essay_et_answer)
        // A first tap on an unfocused box can fire editing and touch twice: once on ACTION_DOWN
        // and again when focus arrives.
        answer.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { events.editing(); events.touch() } }
        answer.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) { events.editing(); events.touch() }
            // Returning false leaves the event to the EditText, so it still takes focus and places
            // the cursor.
            false
        }
        content.setOnScrollChangeListener { _, _, _, _, _ -> events.scroll() }
        // The click goes to the private submit(), which changes the views before telling the page.
        find<View>(R.id.essay_btn_submit).setOnClickListener { submit() }
    }

    init {
        wire()
    }

    fun setListener(block: Events.() -> Unit) = events.block()
    fun configure(block: Events.() -> Unit) = events.block()
    fun setEventListener(block: Events.() -> Unit) = events.block()

    fun render(data: VModelEssay) {
        find<TextView>(R.id.essay_tv_title).text = data.title
        find<WordSearchingView>(R.id.essay_ws_content).setContent(data.content)
        find<View>(R.id.essay_layout_reference).visibility = View.GONE
    }

    fun bind(data: VModelEssay) = render(data)

    /** 提交自己的答案后显示参考内容 */
    private fun submit() {
        find<View>(R.id.essay_layout_reference).visibility = View.VISIBLE
        find<View>(R.id.essay_btn_submit).visibility = View.GONE
        // The submit button is gone and the answer is disabled, so the same submission cannot be
        // edited or sent again.
        find<EditText>(R.id.essay_et_answer).isEnabled = false
        // scroll fires before submit, so the page's scroll handler runs before its submit handler.
        events.scroll()
        events.submit()
    }

    /** 参考内容的字号 (sp) */
    fun setTextSize(sp: Float) {
        find<WordSearchingView>(R.id.essay_ws_content).textSize = sp
    }

    /**
     * setOffset and updateOffset pass their value straight to setTextSize as a size in sp.
     */
    fun setOffset(sp: Float) = setTextSize(sp)

    fun updateOffset(sp: Float) = setTextSize(sp)
}
