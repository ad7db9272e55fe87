/*
 * Shows a section's hot-word list inside a given container. The constructor inflates the layout
 * and makes it the container's only child. bind rebuilds one row per word, and each row routes its
 * taps to the callbacks stored in Events. Callbacks are read at tap time, so registering them
 * through configureEvents or setEventListener after bind still takes effect. Audio taps play
 * through one MediaPlayer that play, pause and release share, and the paused flag covers the gap
 * while that player prepares asynchronously.
 */
package com.solvilix.biz.specialized.training.guide.components.hotword

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.specialized.training.R

/**
 * 热点词列表: 点词查词, 点读音播放, 每个词可以加入学习; 已在学的词可以标为忘记
 */
class HotWordComponent(private val context: Context, parent: ViewGroup) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_hot_words, parent, false)
    private val titleView: TextView = view.findViewById(R.id.hot_words_tv_title)
    private val itemsLayout: LinearLayout = view.findViewById(R.id.hot_words_layout_items)
    private val events = Events()
    private var player: MediaPlayer? = null
    private var paused = false

    /** 列表上的事件; 两套名字 (guide 页与热点词页) 指向同一组回调 */
    class Events {
        /**
         * Each callback starts as a no-op, so a tap before any registration does nothing. The
         * alias setters below write these same fields, so whichever setter runs last wins.
         */
        internal var add: (Long) -> Unit = {}
        internal var forget: (Long) -> Unit = {}
        internal var wordClick: (View, String) -> Unit = { _, _ -> }
        internal var audio: () -> Unit = {}
        internal var slide: () -> Unit = {}

        fun onWordAdd(action: (vocabularyId: Long) -> Unit) { add = action }
        fun onWordForget(action: (learningId: Long) -> Unit) { forget = action }
        fun onWordClick(action: (view: View, word: String) -> Unit) { wordClick = action }
        fun onAudioClick(action: () -> Unit) { audio = action }
        fun onSlide(action: () -> Unit) { slide = action }

        fun onAddClick(action: (vocabularyId: Long) -> Unit) = onWordAdd(action)
        fun onForgotClick(action: (learningId: Long) -> Unit) = onWordForget(action)
        fun onPlayAudio(action: () -> Unit) = onAudioClick(action)
    }

    init {
        // Any earlier children of parent are dropped, so this view is the container's sole
        // content.
        parent.removeAllViews()
        parent.addView(view)
    }

    fun configureEvents(block: Events.() -> Unit) {
        events.block()
    }

    fun setEventListener(block: Events.() -> Unit) = configureEvents(block)

    /** 列表: 开头一行 "本节热点词" (VModelHotWordHead), 其后每个词一行 */
    fun bind(data: List<VModelHotWordBase>) {
        // Old rows are cleared first, so a second bind replaces the list rather than appending to
        // it.
        itemsLayout.removeAllViews()
        // The title shows only when the list holds a VModelHotWordHead, and its text is fixed.
        // Only VModelHotWordItem entries become rows, in list order.
        titleView.visibility = if (data.any { it is VModelHotWordHead }) View.VISIBLE else View.GONE
        titleView.text = "本节热点词"
        data.filterIsInstance<VModelHotWordItem>().forEach { itemsLayout.addView(createItem(it)) }
    }

    fun setData(data: List<VModelHotWordBase>) = bind(data)

    private fun createItem(word: VModelHotWordItem): View {
        val item = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_item_hot_word, itemsLayout, false)
        val wordView = item.findViewById<WordSearchingView>(R.id.hot_word_ws_word)
        wordView.setContent(word.word)
        // The callback gets the word view as its anchor together with the word that was tapped.
        wordView.setOnWordClickListener { _, clicked -> events.wordClick(wordView, clicked) }
        item.findViewById<TextView>(R.id.hot_word_tv_pronunciation).text = word.phonetic
        item.findViewById<TextView>(R.id.hot_word_tv_definition).text = word.definition
        val audio = item.findViewById<View>(R.id.hot_word_tv_audio)
        audio.visibility = if (word.isAudioVisible) View.VISIBLE else View.GONE
        audio.setOnClickListener {
            // The host is notified before playback. With no URLs, play returns at once, so only
            // the notification happens.
            events.audio()
            play(word.audioUrls.firstOrNull())
        }
        item.findViewById<View>(R.id.hot_word_view_divider).visibility = if (word.isDividerLineVisible) View.VISIBLE else View.GONE
        val action = item.findViewById<TextView>(R.id.hot_word_tv_action)
        // 已在学的词 (有学习记录) 可以标为忘记; 还没学的词加入学习
        action.text = if (word.isWordAdded) "忘记了" else "加入学习"
        // The branch uses isWordAdded as captured when the row was built. After an add or forget,
        // the row keeps its label and action until bind runs with fresh data.
        action.setOnClickListener {
            if (word.isWordAdded) events.forget(word.learningId) else events.add(word.vocabularyId)
        }
        return item
    }

    private fun play(url: String?) {
        if (url.isNullOrEmpty()) return
        // Any earlier player is freed first, so at most one is held. paused is reset so that this
        // new preparation may start.
        release()
        paused = false
        try {
            player = MediaPlayer().apply {
                setDataSource(url)
                // Preparation is asynchronous. If pause ran in the meantime, paused is true and
                // the prepared player stays silent.
                setOnPreparedListener { if (!paused) it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            // A failure during setup frees the half-built player and leaves player null.
            release()
        }
    }

    fun pause() {
        // Setting the flag before the check also covers a player that is still preparing and so
        // not yet playing. An IllegalStateException from the player is ignored.
        paused = true
        try {
            player?.takeIf { it.isPlaying }?.pause()
        } catch (e: IllegalStateException) {
        }
    }

    fun release() {
        // After this, pause does nothing and the next play builds a new player.
        player?.release()
        player = null
    }
}
