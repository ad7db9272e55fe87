/*
 * Renders a real test's questions as a vertical list that becomes the scroll view's only child. A
 * choice tap records nothing itself; it only reports through onAnswerSubmitted. An answer is
 * stored only when updateUserAnswer runs, which also marks the question's choices done, rebuilds
 * the list and calls onAllAnswered once every question has an answer. showAnalysis sets
 * isShowAnswer on the stored data and rebuilds the list with answers and analysis.
 */
package com.solvilix.biz.specialized.training.task.testing.components.questions

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.solvilix.bay.biz.wordsearching.WordSearchingView
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.task.testing.components.questions.choice.VModelChoice

/**
 * 真题的题目列表: 每题点一个选项就提交 (答对与否看选项是否正确); 全部做完后通知一次;
 * showAnalysis 后每题显示正确答案, 选错的选项和解析
 */
class QuestionListComponent(private val activity: Activity, scrollView: ScrollView) {

    private val layout: LinearLayout = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
    private var wrapper: VModelQuestionsWrapper? = null
    /**
     * setListener edits this one object in place, so callbacks left out of a later block keep
     * their earlier values.
     */
    private val listener = Listener()

    class Listener {
        internal var answerSubmittedAction: (String, String, Boolean, Int) -> Unit = { _, _, _, _ -> }
        internal var allAnsweredAction: () -> Unit = {}
        internal var wordSelectedAction: (View, String) -> Unit = { _, _ -> }

        /** questionStatus 为 1 时这一题是最后一道没做的题 */
        fun onAnswerSubmitted(action: (questionId: String, userAnswer: String, isCorrect: Boolean, questionStatus: Int) -> Unit) {
            answerSubmittedAction = action
        }

        fun onAllAnswered(action: () -> Unit) { allAnsweredAction = action }
        fun onWordSelected(action: (view: View, word: String) -> Unit) { wordSelectedAction = action }
    }

    init {
        scrollView.removeAllViews()
        scrollView.addView(layout)
    }

    fun setListener(block: Listener.() -> Unit) {
        listener.block()
    }

    fun render(data: VModelQuestionsWrapper) {
        wrapper = data
        layout.removeAllViews()
        // Each render rebuilds every row from the data, so selection state comes from the model.
        data.questions.forEachIndexed { index, question -> layout.addView(createQuestion(index, question, data.isShowAnswer)) }
    }

    fun showAnalysis() {
        wrapper?.let {
            it.isShowAnswer = true
            render(it)
        }
    }

    fun updateUserAnswer(questionId: String, userAnswer: String) {
        // An unknown id changes nothing, but the list is still rebuilt and checked. The check
        // passes on every call once all answers are non-blank, so onAllAnswered can fire more than
        // once.
        val data = wrapper ?: return
        data.questions.firstOrNull { it.questionId == questionId }?.let { question ->
            question.userAnswer = userAnswer
            question.choices.forEach { it.isDone = true }
        }
        render(data)
        if (data.questions.all { it.userAnswer.isNotBlank() }) {
            listener.allAnsweredAction()
        }
    }

    private fun createQuestion(index: Int, question: VModelQuestion, showAnswer: Boolean): View {
        val view = LayoutInflater.from(activity).inflate(R.layout.biz_specialized_training_item_testing_question, layout, false)
        val stem = view.findViewById<WordSearchingView>(R.id.testing_question_ws_stem)
        stem.setContent("${index + 1}. ${question.stem}")
        stem.setOnWordClickListener { _, word -> listener.wordSelectedAction(stem, word) }
        val choices = view.findViewById<LinearLayout>(R.id.testing_question_layout_choices)
        question.choices.forEach { choice -> choices.addView(createChoice(choices, question, choice, showAnswer)) }
        val analysis = view.findViewById<TextView>(R.id.testing_question_tv_analysis)
        analysis.visibility = if (showAnswer) View.VISIBLE else View.GONE
        // Correct keys are joined by comma, as A,C, ahead of the analysis.
        val right = question.choices.filter { it.isCorrect }.joinToString(",") { it.choiceKey }
        analysis.text = "正确答案 $right\n${question.analysis}"
        return view
    }

    private fun createChoice(parent: LinearLayout, question: VModelQuestion, choice: VModelChoice, showAnswer: Boolean): View {
        val row = LayoutInflater.from(activity).inflate(R.layout.biz_specialized_training_item_task_choice, parent, false) as TextView
        row.text = "${choice.choiceKey}. ${choice.choiceContent}"
        val chosen = question.userAnswer == choice.choiceKey
        // With answers shown, the correct choice is selected and a wrongly chosen one is
        // activated. Otherwise only the user's choice is selected.
        if (showAnswer) {
            row.isSelected = choice.isCorrect
            row.isActivated = chosen && !choice.isCorrect
        } else {
            row.isSelected = chosen
        }
        row.setOnClickListener {
            // showAnswer is the value at build time. Questions that already have an answer ignore
            // further taps.
            if (question.userAnswer.isNotBlank() || showAnswer) return@setOnClickListener
            // left counts unanswered questions, this one included. With 3 questions and 2 answered
            // it is 1, so status 1 is sent to mark the last question.
            val left = wrapper?.questions?.count { it.userAnswer.isBlank() } ?: 0
            listener.answerSubmittedAction(question.questionId, choice.choiceKey, choice.isCorrect, if (left <= 1) 1 else 0)
        }
        return row
    }
}
