/*
 * Builds one skill-training page with a title, a stem, choices that are graded on the first tap,
 * and an analysis block with the word-lookup original text that appears only after an answer. It
 * also owns a MediaPlayer for the question audio. playEnd fires when playback completes, fails or
 * cannot start, and also right after an answer, so the caller hears by either path. The question
 * model is changed in place, and render rebuilds the choices and result from it.
 */
package com.solvilix.biz.homework.listen.components.page

import android.content.Context
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.base.media.audio.download.AudioDownloader
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.listen.filters.VModelSkillAudioQuestion

/**
 * 技能训练的一页: 题干, 录音 (放完或放不了时通知 onPlayEnd), 选项; 选了就判对错 (选中的选项是不是正确选项),
 * 标出正确答案, 显示原文和解析
 */
class PageComponent(private val context: Context, parent: ViewGroup) {

    /**
     * Exposed so a pager adapter can hand this view out as a page.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.biz_homework_layout_question_page, parent, false)
    private var question: VModelSkillAudioQuestion? = null
    /**
     * At most one player exists at a time; play releases the previous one before building a new
     * one.
     */
    private var player: MediaPlayer? = null
    /**
     * Set by pause so that a player still preparing does not start once it is ready.
     */
    private var paused = false
    private var playEnd: () -> Unit = {}
    private var wordClick: (View, String) -> Unit = { _, _ -> }

    class Callbacks(private val component: PageComponent) {
        fun onPlayEnd(action: () -> Unit) { component.playEnd = action }
        fun onWordClick(action: (view: View, word: String) -> Unit) { component.wordClick = action }
    }

    init {
        val original = view.findViewById<WordSearchingView>(R.id.page_ws_original)
        original.setOnWordClickListener { _, word -> wordClick(original, word) }
        // Each tap restarts from the beginning, since play always builds a fresh player.
        view.findViewById<View>(R.id.page_tv_play).setOnClickListener { play() }
    }

    fun setCallbacks(block: Callbacks.() -> Unit) = Callbacks(this).block()

    fun bind(question: VModelSkillAudioQuestion) {
        this.question = question
        view.findViewById<TextView>(R.id.page_tv_title).text = question.stem.title
        view.findViewById<TextView>(R.id.page_tv_stem).text = question.question.stem
        render()
    }

    private fun render() {
        val q = question ?: return
        val choices = view.findViewById<LinearLayout>(R.id.page_layout_choices)
        choices.removeAllViews()
        // The same marking rule as the questions list: the correct choice is selected, and a wrong
        // pick is activated.
        val answered = q.question.userAnswer.isNotEmpty()
        q.question.choices.forEach { choice ->
            val row = LayoutInflater.from(context).inflate(R.layout.biz_homework_item_choice, choices, false) as TextView
            row.text = "${choice.choiceKey}. ${choice.choiceContent}"
            if (answered) {
                row.isSelected = choice.isCorrect
                row.isActivated = choice.choiceKey == q.question.userAnswer && !choice.isCorrect
            }
            row.setOnClickListener { answer(choice.choiceKey) }
            choices.addView(row)
        }
        val result = view.findViewById<TextView>(R.id.page_tv_result)
        result.visibility = if (answered) View.VISIBLE else View.GONE
        // E.g. with B correct and C answered, the result reads 回答错误, 正确答案 B. Several correct keys
        // are joined with commas, e.g. B,D. Before an answer this text reads as wrong but stays
        // hidden.
        val right = q.question.choices.any { it.isCorrect && it.choiceKey == q.question.userAnswer }
        val rightKey = q.question.choices.filter { it.isCorrect }.joinToString(",") { it.choiceKey }
        result.text = if (right) "回答正确" else "回答错误, 正确答案 $rightKey"
        // Also writes the visibility back into the analysis model, so the model shows whether the
        // analysis is open.
        q.analysis.isVisible = answered
        view.findViewById<View>(R.id.page_layout_analysis).visibility = if (answered) View.VISIBLE else View.GONE
        view.findViewById<WordSearchingView>(R.id.page_ws_original).setContent(q.analysis.originalEssay)
        view.findViewById<TextView>(R.id.page_tv_analysis).text = q.analysis.analysis
    }

    private fun answer(key: String) {
        val q = question ?: return
        // Each question takes one answer, and later taps are ignored.
        if (q.question.userAnswer.isNotEmpty()) return
        q.question.userAnswer = key
        q.question.choices.forEach { it.isDone = true }
        render()
        // Answering also signals playEnd, so the caller can move on without waiting for the audio.
        playEnd()
    }

    fun play() {
        val item = question?.audioItem ?: return
        val local = AudioDownloader.file(context, "homework", item.cacheAudioKey)
        // A local file is played by its path. Otherwise the first remote URL is used, which may be
        // null.
        val source = if (local.exists()) local.path else item.audioUrls.firstOrNull()
        // The old player is released first, so two players never sound together and the old one's
        // listeners stop firing.
        release()
        paused = false
        try {
            player = MediaPlayer().apply {
                // A missing source throws here and lands in the catch, which treats it the same as
                // a failed start.
                setDataSource(source ?: throw IllegalStateException("no audio"))
                // Preparing is asynchronous. If pause ran in the meantime, the player stays
                // stopped when it is ready.
                setOnPreparedListener { if (!paused) it.start() }
                setOnCompletionListener { playEnd() }
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and playEnd is not reported twice.
                setOnErrorListener { _, _, _ -> playEnd(); true }
                prepareAsync()
            }
        } catch (e: Exception) {
            // 放不了时不挡着往下做
            release()
            playEnd()
        }
    }

    fun pause() {
        paused = true
        try {
            // isPlaying and pause can throw IllegalStateException in some player states. The
            // exception is ignored, and paused stays set.
            player?.takeIf { it.isPlaying }?.pause()
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Frees the player. Call this when the page goes away, or the player keeps its resources.
     */
    fun destroy() {
        release()
    }

    private fun release() {
        player?.release()
        player = null
    }
}
