/*
 * Shows one question page at a time from a list of VModelTaskPage. setData loads the list and the
 * start index, nextPage and previousPage move within it, and render redraws head, stem, choices or
 * blank, and analysis from the current page. Answers leave through Listener.answerSubmit. The
 * caller then feeds the answered state back in with disableAnswer, showUserAnswer,
 * showAnswerResult and showExplanation. These change the current page model in place, so a later
 * render keeps them.
 */
package com.solvilix.biz.specialized.training.task.training.components.page

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.task.training.components.page.question.choices.VModelChoice

/**
 * 做题页中间: 当前一题 (题头, 题干, 选项或填空, 解析); 翻页, 作答, 作答后显示答案和解析
 */
internal class ComponentTaskPageList(private val context: Context, parent: ViewGroup) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_task_page, parent, false)
    private val headTitle: TextView = root.findViewById(R.id.task_page_tv_title)
    private val headDes: TextView = root.findViewById(R.id.task_page_tv_des)
    private val typeLabel: TextView = root.findViewById(R.id.task_page_tv_type)
    private val stemText: WordSearchingView = root.findViewById(R.id.task_page_tv_stem)
    private val stemAudio: TextView = root.findViewById(R.id.task_page_tv_audio)
    private val choicesLayout: LinearLayout = root.findViewById(R.id.task_page_layout_choices)
    private val blankLayout: View = root.findViewById(R.id.task_page_layout_blank)
    private val blankInput: EditText = root.findViewById(R.id.task_page_et_blank)
    private val analysisLayout: View = root.findViewById(R.id.task_page_layout_analysis)
    private val answerLabel: TextView = root.findViewById(R.id.task_page_tv_answer)
    private val hitRatioLabel: TextView = root.findViewById(R.id.task_page_tv_hit_ratio)
    private val analysisText: TextView = root.findViewById(R.id.task_page_tv_analysis)

    private var listener = Listener()
    private var pages: List<VModelTaskPage> = emptyList()
    /**
     * Position in pages. setData and select keep it within 0..pages.size-1, and it is 0 for an
     * empty list.
     */
    private var index = 0
    /**
     * Whether taps on choices and the blank submit are reported. render sets it from the page's
     * haveDone, and disableAnswer clears it.
     */
    private var answerEnabled = true

    class Listener {
        internal var pageSelected: (Int) -> Unit = {}
        /**
         * Receives the user's answer, a pair of trace text and correct answer, and the question
         * type. For a choice the pair is (choiceTraceData, correct key); for a blank it is (typed
         * answer, rightAnswer).
         */
        internal var answerSubmit: (String, Pair<String, String>, QuestionType) -> Unit = { _, _, _ -> }
        internal var wordClick: (View, String) -> Unit = { _, _ -> }
        internal var dismissWordSearching: () -> Unit = {}
        internal var explanationClick: () -> Unit = {}

        fun onPageSelected(action: (Int) -> Unit) { pageSelected = action }
        fun onAnswerSubmit(action: (String, Pair<String, String>, QuestionType) -> Unit) { answerSubmit = action }
        fun onWordClick(action: (View, String) -> Unit) { wordClick = action }
        fun onDismissWordSearching(action: () -> Unit) { dismissWordSearching = action }
        fun onExplanationClick(action: () -> Unit) { explanationClick = action }
    }

    /**
     * Parent's earlier children are removed first, so this component fills the container alone.
     * The property initialisers above have already found every child view inside root before it is
     * attached.
     */
    init {
        parent.removeAllViews()
        parent.addView(root)
        stemText.setWordClickable(true)
        stemText.setOnWordClickListener { view, word -> listener.wordClick(view, word) }
        root.findViewById<View>(R.id.task_page_btn_blank_submit).setOnClickListener { submitBlank() }
        analysisLayout.setOnClickListener { listener.explanationClick() }
    }

    fun setListener(block: Listener.() -> Unit) {
        listener = Listener().apply(block)
    }

    fun setData(wrapper: VModelTaskPageWrapper) {
        pages = wrapper.vModelTaskPage
        // With 5 pages, a targetIndex of 7 becomes 4 and -1 becomes 0. With no pages, maxOf keeps
        // the upper bound at 0, so coerceIn gets the range 0..0 and does not throw.
        index = wrapper.targetIndex.coerceIn(0, maxOf(pages.size - 1, 0))
        render()
    }

    fun nextPage() = select(index + 1)

    fun previousPage() = select(index - 1)

    /**
     * Out-of-range targets are ignored, so nextPage on the last page does nothing and fires no
     * pageSelected. The word lookup is dismissed before the page changes, and pageSelected gets
     * the new index after render.
     */
    private fun select(target: Int) {
        if (target < 0 || target >= pages.size) return
        listener.dismissWordSearching()
        index = target
        render()
        listener.pageSelected(index)
    }

    private fun render() {
        // Nothing is drawn for an empty list or after release.
        val page = pages.getOrNull(index) ?: return
        answerEnabled = !page.haveDone
        headTitle.text = page.questionHead.title
        headDes.text = page.questionHead.des
        typeLabel.text = page.questionHead.typeLabel
        stemText.setContent(page.stemText.questionText)
        stemText.visibility = if (page.stemText.questionText.isBlank()) View.GONE else View.VISIBLE
        stemAudio.visibility = if (page.stemAudio.audioUrls.isEmpty()) View.GONE else View.VISIBLE
        renderChoices(page)
        blankLayout.visibility = if (page.questionType == QuestionType.BLANK_FILLING) View.VISIBLE else View.GONE
        // The blank input is rewritten on every render, so text typed but not submitted is lost
        // when the page changes.
        blankInput.setText(page.blankFilling.userAnswer)
        blankInput.isEnabled = answerEnabled
        renderAnalysis(page)
    }

    /**
     * Rows are rebuilt from scratch each time, and a non-choice question ends with an empty
     * layout. Once showAnswer is set, the correct row is selected, and the user's row is activated
     * only if it is wrong. For example, user B with correct A selects A and activates B; user A
     * only selects A.
     */
    private fun renderChoices(page: VModelTaskPage) {
        choicesLayout.removeAllViews()
        if (page.questionType != QuestionType.SINGLE_CHOICE) return
        val choices = page.choiceWrapper
        for (choice in choices.choices) {
            val row = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_item_task_choice, choicesLayout, false) as TextView
            row.text = "${choice.choiceKey}. ${choice.choiceText}"
            if (choices.showAnswer) {
                row.isSelected = choice.isCorrect
                row.isActivated = choice.choiceKey == choices.userChoice && !choice.isCorrect
            }
            row.setOnClickListener { onChoice(page, choice) }
            choicesLayout.addView(row)
        }
    }

    /**
     * The page is the one captured when the row was built. The correct key sent along is the first
     * choice marked correct, or empty if none is.
     */
    private fun onChoice(page: VModelTaskPage, choice: VModelChoice) {
        if (!answerEnabled) return
        val correct = page.choiceWrapper.choices.firstOrNull { it.isCorrect }?.choiceKey ?: ""
        listener.answerSubmit(choice.choiceKey, Pair(choice.choiceTraceData, correct), QuestionType.SINGLE_CHOICE)
    }

    /**
     * Input is trimmed, so an all-space answer is never submitted.
     */
    private fun submitBlank() {
        val page = pages.getOrNull(index) ?: return
        val answer = blankInput.text.toString().trim()
        if (!answerEnabled || answer.isEmpty()) return
        listener.answerSubmit(answer, Pair(answer, page.blankFilling.rightAnswer), QuestionType.BLANK_FILLING)
    }

    private fun renderAnalysis(page: VModelTaskPage) {
        analysisLayout.visibility = if (page.analysis.isAnswerVisible) View.VISIBLE else View.GONE
        answerLabel.text = page.analysis.answerLabel
        hitRatioLabel.text = page.analysis.hitRatioLabel
        analysisText.text = page.analysis.analysisText
    }

    /**
     * Only the blank input is greyed out. Choice rows stay clickable, but onChoice drops their
     * taps. The flag lasts until the next render, which sets it again from the page's haveDone.
     */
    fun disableAnswer() {
        answerEnabled = false
        blankInput.isEnabled = false
    }

    /**
     * Writes the answer into both the choice and blank models of the current page without
     * redrawing. showAnswerResult or a later render makes it visible.
     */
    fun showUserAnswer(answer: String) {
        val page = pages.getOrNull(index) ?: return
        page.choiceWrapper.userChoice = answer
        page.blankFilling.userAnswer = answer
    }

    /**
     * Redraws only the choices; the blank input keeps its current text until the next render.
     */
    fun showAnswerResult() {
        val page = pages.getOrNull(index) ?: return
        page.choiceWrapper.showAnswer = true
        page.blankFilling.showAnswer = true
        renderChoices(page)
    }

    fun showExplanation() {
        val page = pages.getOrNull(index) ?: return
        page.analysis.isAnswerVisible = true
        renderAnalysis(page)
    }

    fun pause() {
    }

    /**
     * After this, render and the current-page methods return early, and select ignores every
     * target.
     */
    fun release() {
        pages = emptyList()
    }
}
