/*
 * Shows a tappable title above a word-lookup content view, and each tap on the title hides or
 * shows the content. bind sets the texts and the starting open or closed state, and hides the
 * whole component when the content is empty. The shared closed flag is read by update to set the
 * content's visibility. A tap that leaves it closed calls the dismissed callback. Callbacks are
 * registered through configure or setOnEventListener, and both run the block on the same Events
 * instance.
 */
package com.solvilix.biz.homework.components.popuptip

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/**
 * 可收起的提示: 标题一行, 点开显示可查词的内容, 再点收起
 */
class PopupTipComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_popup_tip, gone) {

    private val events = Events()
    /**
     * Starts true, but the content's visibility follows it only once update runs, which happens
     * after bind or a title tap.
     */
    private var closed = true

    /**
     * Both slots default to no-ops, so a word tap or a collapse that happens before configure does
     * nothing.
     */
    class Events {
        internal var word: (View, String) -> Unit = { _, _ -> }
        internal var dismissed: () -> Unit = {}

        /**
         * onWordSelected and onWordClick write the same slot, so whichever is called last wins.
         * onDismissed and onClose share a slot the same way.
         */
        fun onWordSelected(action: (view: View, word: String) -> Unit) { word = action }
        fun onWordClick(action: (view: View, word: String) -> Unit) { word = action }
        fun onDismissed(action: () -> Unit) { dismissed = action }
        fun onClose(action: () -> Unit) { dismissed = action }
    }

    init {
        val content = find<WordSearchingView>(R.id.popup_tip_ws_content)
        // Forwards the content view itself, not the view argument the listener receives.
        content.setOnWordClickListener { _, word -> events.word(content, word) }
        find<View>(R.id.popup_tip_tv_title).setOnClickListener {
            closed = !closed
            update()
            // Fires only on the tap that collapses the content. Opening it does not fire this, and
            // neither does bind.
            if (closed) events.dismissed()
        }
    }

    /**
     * Repeated calls add to the same Events, and a later block replaces only the slots it sets.
     */
    fun configure(block: Events.() -> Unit) = events.block()
    fun setOnEventListener(block: Events.() -> Unit) = events.block()

    fun bind(data: VModelPopupTip) {
        closed = data.isClosed
        find<TextView>(R.id.popup_tip_tv_title).text = data.title
        find<WordSearchingView>(R.id.popup_tip_ws_content).setContent(data.content)
        // An empty content hides the whole root, whatever closed is. The text is still set, so a
        // later bind with content shows it again.
        root.visibility = if (data.content.isEmpty()) View.GONE else View.VISIBLE
        update()
    }

    private fun update() {
        find<View>(R.id.popup_tip_ws_content).visibility = if (closed) View.GONE else View.VISIBLE
    }
}
