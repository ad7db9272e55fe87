/*
 * Renders a list of single-choice questions, grades each one the moment a choice is tapped, and
 * shows how many are right once every question is answered. The question models hold all the
 * state. A tap writes userAnswer and marks the choices done, then render rebuilds every row from
 * the models, so the display always follows the data. The finished callback, set through
 * setListener, fires on the tap that answers the last open question.
 */
package com.solvilix.biz.homework.components.questions

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent
import com.solvilix.biz.homework.components.questions.choice.VModelChoice

/**
 * 一组单选题: 每题点一个选项就判对错 (选中的选项与正确的选项比), 标出正确答案;
 * 全部做完后显示答对几题, 通知一次
 */
class QuestionsComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_questions, gone) {

    private var questions: List<VModelQuestion> = emptyList()
    /**
     * Defaults to a no-op, so finishing before setListener notifies no one.
     */
    private var finished: () -> Unit = {}

    /**
     * A new Events is made on each setListener call, but it writes straight into the component, so
     * only the last onFinished counts.
     */
    class Events(private val component: QuestionsComponent) {
        fun onFinished(action: () -> Unit) { component.finished = action }
    }

    fun setListener(block: Events.() -> Unit) = Events(this).block()

    /**
     * Keeps the caller's list by reference, and taps mutate those same models, so the caller sees
     * the answers.
     */
    fun bind(data: List<VModelQuestion>) {
        questions = data
        render()
    }

    private fun render() {
        val layout = find<LinearLayout>(R.id.questions_layout_items)
        // Old rows must be cleared because render runs again after every answer; without this,
        // rows would pile up.
        layout.removeAllViews()
        questions.forEachIndexed { index, question ->
            val item = LayoutInflater.from(context).inflate(R.layout.biz_homework_item_question, layout, false)
            // Numbering starts at 1, so the first question reads "1. " followed by its stem.
            item.findViewById<TextView>(R.id.question_tv_stem).text = "${index + 1}. ${question.stem}"
            val choices = item.findViewById<LinearLayout>(R.id.question_layout_choices)
            question.choices.forEach { choices.addView(createChoice(choices, question, it)) }
            layout.addView(item)
        }
        val result = find<TextView>(R.id.questions_tv_result)
        // An empty list never counts as done, so the summary stays hidden instead of showing 0 of
        // 0.
        val done = questions.isNotEmpty() && questions.all { it.userAnswer.isNotEmpty() }
        result.visibility = if (done) View.VISIBLE else View.GONE
        // The text is written even while hidden, so it is already correct when the last answer
        // makes it visible.
        result.text = "答对 ${rightCount(questions)} 题, 共 ${questions.size} 题"
    }

    private fun createChoice(parent: LinearLayout, question: VModelQuestion, choice: VModelChoice): View {
        val row = LayoutInflater.from(context).inflate(R.layout.biz_homework_item_choice, parent, false) as TextView
        row.text = "${choice.choiceKey}. ${choice.choiceContent}"
        row.textSize = choice.choiceTextSize
        row.setTextColor(choice.choiceTextColor)
        row.setTypeface(null, if (choice.isBold) Typeface.BOLD else Typeface.NORMAL)
        // Marks appear only after an answer. The correct choice is selected, and the picked choice
        // is activated only if it is wrong. E.g. with B correct and C picked, B is selected and C
        // is activated; picking B only selects B.
        val answered = question.userAnswer.isNotEmpty()
        if (answered) {
            row.isSelected = choice.isCorrect
            row.isActivated = choice.choiceKey == question.userAnswer && !choice.isCorrect
        }
        row.setOnClickListener {
            // Each question takes one answer, and later taps on its choices do nothing.
            if (question.userAnswer.isNotEmpty()) return@setOnClickListener
            question.userAnswer = choice.choiceKey
            question.choices.forEach { it.isDone = true }
            // Rebuilds every row, including the row whose listener is running now.
            render()
            // Checked after render. Answered questions ignore taps, so this is true only on the
            // tap that answers the last open question.
            if (questions.all { it.userAnswer.isNotEmpty() }) finished()
        }
        return row
    }

    /**
     * A question counts as right when some correct choice has the user's key. E.g. three questions
     * answered right, wrong and not at all give 1.
     */
    companion object {
        /** 选中的是正确选项的题数 */
        @JvmStatic
        fun rightCount(questions: List<VModelQuestion>): Int =
            questions.count { q -> q.choices.any { it.isCorrect && it.choiceKey == q.userAnswer } }
    }
}
