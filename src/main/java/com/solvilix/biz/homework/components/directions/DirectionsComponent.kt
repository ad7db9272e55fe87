/*
 * Shows a question's directions and forwards two taps to the page: a word in the WordSearchingView
 * and the image. The listeners live in one Events object created with the component. init wires
 * the views to that object once, so later setListener calls only swap its lambdas. bind fills the
 * views and hides the image and source line when their data is empty.
 */
package com.solvilix.biz.homework.components.directions

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent
import com.bumptech.glide.Glide

/**
 * 题目要求: 标题, 可查词的正文, 题图 (点开看大图), 出处和说明
 */
class DirectionsComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_directions, gone) {

    private val events = Events()
    private var data: VModelDirections? = null

    class Events {
        /**
         * Both callbacks start as no-ops, so taps before a listener is set do nothing.
         */
        internal var word: (View, String) -> Unit = { _, _ -> }
        internal var image: (ImageView, String) -> Unit = { _, _ -> }

        fun onWordSearch(action: (view: View, word: String) -> Unit) { word = action }
        /**
         * onWordSearch and onWordClick write the same field; the last one set wins.
         */
        fun onWordClick(action: (view: View, word: String) -> Unit) { word = action }
        fun onImageClick(action: (imageView: ImageView, imageUrl: String) -> Unit) { image = action }
    }

    init {
        val content = find<WordSearchingView>(R.id.directions_ws_content)
        // The callback receives the content view itself, not the listener's own view argument.
        content.setOnWordClickListener { _, word -> events.word(content, word) }
        val image = find<ImageView>(R.id.directions_iv_image)
        // Taps before bind are ignored because data is null. After bind, the page gets the big
        // image URL, not the thumbnail shown.
        image.setOnClickListener { data?.let { events.image(image, it.bigImageUrl) } }
    }

    fun setListener(block: Events.() -> Unit) = events.block()
    fun setOnEventListener(block: Events.() -> Unit) = events.block()
    fun setEventListener(block: Events.() -> Unit) = events.block()

    fun bind(data: VModelDirections) {
        this.data = data
        find<TextView>(R.id.directions_tv_title).text = data.title
        find<WordSearchingView>(R.id.directions_ws_content).setContent(data.content)
        val image = find<ImageView>(R.id.directions_iv_image)
        // An empty thumbnail URL hides the image and skips loading, so no tap can reach the
        // listener.
        image.visibility = if (data.thumbImageUrl.isEmpty()) View.GONE else View.VISIBLE
        if (data.thumbImageUrl.isNotEmpty()) Glide.with(context).load(data.thumbImageUrl).into(image)
        val source = find<TextView>(R.id.directions_tv_source)
        // Empty parts are dropped before joining. For example, source "A" with an empty
        // description gives "A" with no trailing newline.
        source.text = listOf(data.source, data.description).filter { it.isNotEmpty() }.joinToString("\n")
        // Hidden when both source and description are empty.
        source.visibility = if (source.text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun render(data: VModelDirections) = bind(data)
}
