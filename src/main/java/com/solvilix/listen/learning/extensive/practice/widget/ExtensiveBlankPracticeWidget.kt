/*
 * Builds a fill-in-the-blank exercise from a text with placeholders and runs the matching game on
 * two flow layouts. layoutQuestion gives each word its own view in blankFlowLayout. For each
 * placeholder it also adds a choice to choicesFlowLayout and queues that word's position in
 * pendingBlankIndexes. Choices must be tapped in text order: a correct tap reveals the blank and
 * pops the queue, and emptying the queue fires onSuccess. Tapping a revealed blank highlights it
 * and reports its text, and each layoutQuestion call rebuilds everything.
 */
package com.solvilix.listen.learning.extensive.practice.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.solvilix.biz.misc.cview.SimpleFlowLayout
import com.solvilix.listen.R
import com.solvilix.listen.learning.grammy.view.GrammyBlankView
import com.solvilix.listen.learning.grammy.view.GrammyChoiceView
import java.util.regex.Pattern
import kotlin.math.max

class ExtensiveBlankPracticeWidget(
    private val context: Context,
    private val blankTextSize: Float,
    private val blankFlowLayout: SimpleFlowLayout,
    private val choicesFlowLayout: SimpleFlowLayout
) {
    companion object {
        /**
         * Any run of whitespace splits parts, but leading or trailing whitespace still yields an
         * empty part, which gets its own plain view and keeps positions aligned.
         */
        private val WHITESPACE_PATTERN = Pattern.compile("\\s+")

        /**
         * The escape makes this the literal characters dollar, open brace, close brace. A part
         * containing them anywhere is a blank, and the whole part is replaced by the answer word.
         */
        private val BLANK_PLACEHOLDER = "\${}"
    }

    /**
     * The longest answer word of the current question; every placeholder blank gets this same
     * value, and the fallback text is not counted.
     */
    private var maxWordLength = 0

    var listener: OnBlankFilledListener? = null

    private var selectedBlank: GrammyBlankView? = null

    private val normalTextColor: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.selector_extensive_choice_parctice_normal_text_color)
    private var answerTextColor: ColorStateList? =
        ContextCompat.getColorStateList(context, R.color.selector_extensive_choice_parctice_answer_text_color)
    private var choiceTextColor: Int =
        ContextCompat.getColor(context, R.color.color_4d4d4d)

    // 等待选择的空的序列，选中后从队列头移除
    private val pendingBlankIndexes: MutableList<Int> = ArrayList()

    /**
     * Runs first in layoutQuestion so queue entries and child positions from an earlier question
     * can't mix with the new one.
     */
    private fun reset() {
        maxWordLength = 0
        pendingBlankIndexes.clear()
        blankFlowLayout.removeAllViews()
        choicesFlowLayout.removeAllViews()
    }

    /**
     * Plain words ignore maxLength and showAnswer. Only placeholders take the answer path, where
     * showAnswer decides whether the word shows at once.
     */
    private fun createBlankView(filled: Boolean, maxLength: Int, text: String, showAnswer: Boolean): GrammyBlankView {
        val blank = GrammyBlankView(context)

        if (filled) {
            blank.setBlankTextAndShow(text, maxLength, showAnswer)
            blank.setTextColor(answerTextColor)
        } else {
            blank.setCommonText(text)
            blank.setTextColor(normalTextColor)
        }
        blank.setTextSize(TypedValue.COMPLEX_UNIT_SP, blankTextSize)
        blank.setLineColorResource(normalTextColor);
        blank.setOnClickListener(blankClickListener)
        blank.setBackgroundResource(R.drawable.bg_extensive_listen_ws)
        return blank
    }

    /**
     * index is the part position of the blank this choice answers; choiceClickListener compares it
     * with the queue head.
     */
    private fun createChoiceView(index: Int, text: String, showAnswer: Boolean): GrammyChoiceView {
        val choice = GrammyChoiceView(context)

        choice.setBackground(R.drawable.bg_extensive_practice_choice_normal)
        choice.setTextColor(choiceTextColor)
        choice.setTextSizeWithUnit(TypedValue.COMPLEX_UNIT_SP, blankTextSize)
        choice.setOnClickListener(choiceClickListener)
        // 将index和text传入view
        choice.setChoiceAndHide(index, text, showAnswer)
        return choice
    }

    private val choiceClickListener = View.OnClickListener { v ->
        if (v is GrammyChoiceView) {
            val choice = v
            val index = choice.index
            // Once every blank is answered, each further choice tap fires onSuccess again.
            if (this.pendingBlankIndexes.isEmpty()) {
                listener?.onSuccess()
            } else {
                val next = this.pendingBlankIndexes[0]
                // Only the earliest unanswered blank is accepted: with blanks at parts 2 and 5,
                // tapping 5's choice first shows the wrong state.
                if (next == index) {
                    choice.animateOut()

                    // 在填空容器中找到对应index的空，并显示其文字
                    val blank = this.blankFlowLayout.getChildAt(index) as GrammyBlankView
                    blank.animateTextIn()

                    // 移除队列中第一个index
                    this.pendingBlankIndexes.removeAt(0)

                    // 全部选完了，提示用户成功了
                    if (pendingBlankIndexes.isEmpty()) {
                        listener?.onSuccess()
                    }
                } else {
                    choice.showWrongAnswer()
                }
            }
        }
    }

    /**
     * Only raises the running maximum, so reset must zero it first; ["go", "apple"] gives 5.
     */
    private fun updateMaxWordLength(words: List<String>) {
        for (word in words) {
            maxWordLength = max(maxWordLength, word.length)
        }
    }

    private val blankClickListener = View.OnClickListener { v ->
        if (v is GrammyBlankView) {
            val blank = v
            // 已经填词完成的空才能触发点击事件
            if (blank.isTextShown()) {
                // Deselect the old one first so only one blank stays highlighted.
                clearSelectedBlank()
                this.selectedBlank = blank

                blank.select()

                val text = blank.getText()
                listener?.onBlankFilled(text)
            }
        }
    }

    interface OnBlankFilledListener {
        fun onBlankFilled(text: String)

        fun onSuccess()
    }

    fun clearSelectedBlank() {
        val selected = this.selectedBlank
        selected?.deselect()
        this.selectedBlank = null
    }

    /**
     * Words are used front to back, one per placeholder. Missing ones fall back to the no-word
     * string, and extras are ignored. Example: "I ${} to ${}" with ["go", "school"] gives parts 0
     * to 3 and queue [1, 3].
     */
    fun layoutQuestion(deductedWords: List<String>, deductedText: String, showAnswers: Boolean) {
        reset()
        // 首先更新本次题目的最大单词长度
        updateMaxWordLength(deductedWords)

        val remainingWords = ArrayList(deductedWords)
        // Display order comes from this set's iteration, not from creation order.
        val choices: HashSet<GrammyChoiceView?> = HashSet()

        // 已删减的文章按空格拆成若干份，而后遍历处理成若干view
        val parts = deductedText.split(WHITESPACE_PATTERN)
        // Counts every part, not only blanks, so it equals the child position in blankFlowLayout.
        var i = 0
        for (part in parts) {
            val isBlank = part.contains(BLANK_PLACEHOLDER)
            if (isBlank) {
                this.pendingBlankIndexes.add(i)
                // 判断是否还有单词可供填空，不然使用默认文本
                var word = if (remainingWords.size > 0)
                    remainingWords.removeAt(0)
                else
                    context.getString(R.string.grammy_article_practice_no_word)

                // 创建每个空对应的选项，乱序后显示在主列表之下
                choices.add(createChoiceView(i, word, showAnswers))

                // 创建空，如果是提交了答案，text填上去
                val blank =
                    createBlankView(isBlank, maxWordLength, word, showAnswers)
                blankFlowLayout.addView(blank)
            } else {
                val blank =
                    createBlankView(isBlank, maxWordLength, part, showAnswers)
                blankFlowLayout.addView(blank)
            }
            i++
        }
        // 乱序后将所有choice加入其容器
        for (choice in choices) {
            choicesFlowLayout.addView(choice)
        }
    }

    /**
     * Every child is cast to GrammyChoiceView, so the layout must hold only views added by
     * layoutQuestion.
     */
    fun setChoicesEnabled(enabled: Boolean) {
        for (i in 0..<choicesFlowLayout.childCount) {
            val view = choicesFlowLayout.getChildAt(i)
            if (enabled) {
                (view as GrammyChoiceView).showChoice()
            } else {
                (view as GrammyChoiceView).hideUnlessLocked()
            }
        }
    }

    fun setOnBlankFilledListener(listener: OnBlankFilledListener) {
        this.listener = listener
    }
}
