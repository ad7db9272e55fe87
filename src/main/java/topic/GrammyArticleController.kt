/*
 * Runs a fill-in-the-blank exercise on an activity's screen. render splits a text into tokens,
 * adds one GrammyBlankView per token to the blank layout and one GrammyChoiceView per blank to the
 * choice layout. It records blank token positions in order, and each click on a choice is checked
 * against the first unfilled blank. A correct click animates the word into its blank, and filling
 * the last blank notifies the OnSuccessListener.
 */
package topic

import android.app.Activity
import androidx.core.content.ContextCompat
import com.solvilix.biz.misc.cview.SimpleFlowLayout
import com.solvilix.listen.R
import com.solvilix.listen.learning.grammy.utils.TextFormatUtils
import com.solvilix.listen.learning.grammy.view.GrammyBlankView
import com.solvilix.listen.learning.grammy.view.GrammyChoiceView
import kotlin.math.max

class GrammyArticleController(private val activity: Activity) {
    private val blankLayout: SimpleFlowLayout
    private val choiceLayout: SimpleFlowLayout
    private val blankColor: Int
    private val choiceColor: Int
    private val answerColor: Int
    private val textSize: Float
    /**
     * Token positions of the blanks not yet filled, in left-to-right order; they also equal child
     * indexes in blankLayout, since render adds exactly one child per token.
     */
    private val blankIndexes = mutableListOf<Int>()
    /**
     * Length of the longest deducted word, which is passed as the width of every blank.
     */
    private var maxLength = 0
    private var listener: OnSuccessListener? = null

    init {
        // The activity's content view must already hold these ids when the controller is
        // constructed.
        blankLayout = activity.findViewById(R.id.blank)
        choiceLayout = activity.findViewById(R.id.choices)
        blankColor = ContextCompat.getColor(activity, R.color.color_222222)
        answerColor = ContextCompat.getColor(activity, R.color.color_e3c191)
        choiceColor = ContextCompat.getColor(activity, R.color.color_4d4d4d)
        textSize = activity.resources.getDimension(R.dimen.textsize17)
    }

    /**
     * render calls this first, so a second render does not leave stale blank indexes or views that
     * would shift child indexes.
     */
    private fun reset() {
        maxLength = 0
        blankIndexes.clear()
        blankLayout.removeAllViews()
        choiceLayout.removeAllViews()
    }

    private fun createBlank(isBlank: Boolean, length: Int, text: String, hide: Boolean): GrammyBlankView {
        return GrammyBlankView(activity).also {
            if (isBlank) {
                it.setBlankTextAndShow(text, length, hide)
                it.setTextColor(answerColor)
            } else {
                it.setCommonText(text)
                it.setTextColor(blankColor)
            }
            it.setLineColorResource(R.color.color_222222)
        }
    }

    /**
     * A click when no blanks remain reports success again. Otherwise the clicked choice must match
     * the first remaining blank, so blanks are filled strictly left to right; a wrong choice only
     * shows its error state.
     */
    private fun createChoice(index: Int, text: String, hide: Boolean): GrammyChoiceView {
        return GrammyChoiceView(activity).also {
            it.setTextColor(choiceColor)
            it.setTextSize(textSize)
            it.setOnClickListener { _ ->
                val choiceView = it
                val index = choiceView.index
                if (blankIndexes.isEmpty()) {
                    listener?.onSuccess()
                } else {
                    if (blankIndexes[0] == index) {
                        choiceView.animateOut()
                        // The token index is used as the child index, which relies on render's
                        // one-view-per-token layout.
                        val childAt = blankLayout.getChildAt(index)
                        val blankView = childAt as GrammyBlankView
                        blankView.animateTextIn()
                        blankIndexes.removeAt(0)
                        if (blankIndexes.isEmpty()) {
                            listener?.onSuccess()
                        }
                    } else {
                        choiceView.showWrongAnswer()
                    }
                }
            }
            it.setChoiceAndHide(index, text, hide)
        }
    }

    /**
     * Keeps the largest length seen. For example, words such as "is" and "going" give 5; the
     * placeholder text used when words run out is not counted.
     */
    private fun updateMaxLength(words: List<String>) {
        words.forEach {
            maxLength = max(maxLength, it.length)
        }
    }

    /**
     * Words are consumed in order, one per blank. For example, tokens "She", "__", "home" give
     * blankIndexes [1], three blank-layout children and one choice for index 1.
     */
    fun render(deductedWords: List<String>, deductedText: String, hide: Boolean) {
        reset()
        updateMaxLength(deductedWords)
        val words = deductedWords.toMutableList()
        val choices = hashSetOf<GrammyChoiceView>()
        val contents = TextFormatUtils.addSpaceBeforePunctuation(deductedText)
        contents.split(" ")
            .forEachIndexed { index, s ->
                val isBlank = s.contains("_")
                if (isBlank) {
                    blankIndexes.add(index)
                    // When there are more blanks than words, the extra blanks get the placeholder
                    // string resource.
                    val word = if (words.isNotEmpty()) {
                        words.removeAt(0)
                    } else {
                        activity.getString(R.string.grammy_article_practice_no_word)
                    }
                    choices.add(createChoice(index, word, hide))
                    createBlank(isBlank, maxLength, word, hide).also {
                        blankLayout.addView(it)
                    }
                } else {
                    createBlank(isBlank, maxLength, s, hide).also {
                        blankLayout.addView(it)
                    }
                }
            }
        // Choices are added in the hash set's iteration order, not in blank order.
        choices.forEach {
            choiceLayout.addView(it)
        }
    }

    fun setOnSuccessListener(listener: OnSuccessListener) {
        this.listener = listener
    }

    interface OnSuccessListener {
        fun onSuccess()
    }
}
