/*
 * Renders one single-choice question in a list: an optional title, question text that can be
 * hidden, up to four options in a radio group, and an analysis section. bind stores the item,
 * resets every view and then styles each option by answered state. The radio group's listener
 * writes the checked index back into that item, so the choice survives rebinding. Word picks on
 * any text view go to the shared listener and clear the highlight in the other views, while blank
 * or word taps check the tapped option. The reveal button shows the hidden question and records
 * that on the item.
 */
package comment

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.arialyy.aria.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.common.model.ExtensiveExerciseChoice
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.ItemExtensiveDoExerciseSingleSelectBinding
import com.solvilix.listen.misc.cview.WordSelectionView
import listen.list.TypedViewHolder

class SingleSelectViewHolder(val binding: ItemExtensiveDoExerciseSingleSelectBinding) :
    TypedViewHolder<SingleSelectViewHolder.SingleSelectItem, Exercise.ExerciseActionListener>(binding.root) {

    /**
     * List order maps choice index 0–3 to these buttons; choices beyond the fourth are not shown.
     */
    private val optionViews: ArrayList<WordSelectionView> = arrayListOf(
        binding.btnSelectA,
        binding.btnSelectB,
        binding.btnSelectC,
        binding.btnSelectD,
    )

    /**
     * Includes the question view so that a word picked in the question clears the options, and the
     * other way round.
     */
    private val allViews: ArrayList<WordSelectionView> = arrayListOf(
        binding.btnSelectA,
        binding.btnSelectB,
        binding.btnSelectC,
        binding.btnSelectD,
        binding.tvQuestion,
    )

    /**
     * Item currently shown; the listeners read and write it. It is null before the first bind.
     */
    private var item: SingleSelectItem? = null
    private val checkedListener = OptionCheckedListener()

    inner class OptionCheckedListener : RadioGroup.OnCheckedChangeListener {
        @SensorsDataInstrumented
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            // Finds the option whose id matches checkedId and that is checked, and stores its
            // index. A cleared group matches no option, so selectedIndex keeps its value.
            item?.let { item ->
                optionViews.forEachIndexed { index, v ->
                    if (v.id == checkedId && v.isChecked) {
                        item.selectedIndex = index
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId)
        }
    }


    /**
     * Calls resetText on every view except the one passed in, so only one view keeps its word
     * selection.
     */
    private fun uncheckOthers(view: View) {
        allViews.forEach {
            if (view != it) {
                it.resetText()
            }
        }
    }

    private val wordListener = object : WordSelectionView.WordSelectionListener {
        // Phrase selection and long press behave alike: they report the word with layoutPosition
        // and clear the other views. A null word is ignored.
        override fun onPhraseSelected(view: WordSelectionView, word: String?) {
            word?.let { w ->
                getListener()?.onWordClick(w, layoutPosition)
                uncheckOthers(view)
            }
        }

        override fun onWordLongPressed(view: WordSelectionView, word: String?) {
            word?.let { w ->
                getListener()?.onWordClick(w, layoutPosition)
                uncheckOthers(view)
            }
        }

        override fun onBlankTapped(view: WordSelectionView) {
            // Checking through the group fires checkedListener, which updates item.selectedIndex.
            binding.singleRg.check(view.id)
            getListener()?.onQuestionOptionClick()
        }

        override fun onWordTapped(view: WordSelectionView, word: String) {
            binding.singleRg.check(view.id)
            getListener()?.onQuestionOptionClick()
        }
    }

    /**
     * Registered once here because the same views are reused across binds.
     */
    init {
        allViews.forEach {
            it.setOnWordSelectedListener(wordListener)
        }
        binding.tvWatchQuestion.setOnClickListener { view ->
            binding.tvWatchQuestion.visibility = View.GONE
            binding.tvQuestion.visibility = View.VISIBLE
            // Stored on the item so later binds keep the question visible; the 10 margin matches
            // bind's visible branch.
            item?.questionVisible = true
            setQuestionMargin(R.dimen.margin10)
            getListener()?.onQuestionContentShown(item?.content, adapterPosition)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * Hides every option and the question; bind then shows only the options that have choices and
     * one of question or reveal button.
     */
    private fun resetOptions() {
        binding.singleRg.clearCheck()
        allViews.forEach {
            it.visibility = View.GONE
            it.setChecked(false)
        }
        binding.tvWatchQuestion.visibility = View.GONE
    }

    private fun setQuestionMargin(@DimenRes id: Int) {
        binding.singleRg.layoutParams.let { l ->
            if (l is ViewGroup.MarginLayoutParams) {
                // Applied only when the params support margins; the dimension is truncated by
                // toInt.
                l.topMargin = getItemContext().resources.getDimension(id).toInt()
            }
        }
    }

    override fun bind(item: SingleSelectItem?) {
        // A null item is ignored, and the views keep the previous content.
        if (item == null) return
        this.item = item
        // Set before resetOptions, so clearCheck reaches the listener with the new item already
        // stored; the cleared id matches nothing and selectedIndex is kept.
        binding.singleRg.setOnCheckedChangeListener(checkedListener)
        binding.title.text = item.title
        binding.title.isVisible = !item.title.isNullOrEmpty()
        binding.tvQuestion.setContent(item.content)
        resetOptions()
        if (item.questionVisible) {
            binding.tvQuestion.visibility = View.VISIBLE
            setQuestionMargin(R.dimen.margin10)
        } else {
            binding.tvWatchQuestion.visibility = View.VISIBLE
            setQuestionMargin(R.dimen.margin7)
        }
        val answered = item.isAnswered()
        // Turns false only when the selected index is a wrong choice; it stays true when nothing
        // is selected.
        var isSelectCorrect = true
        item.choices.forEachIndexed { index, choice ->
            if (index < optionViews.size) {
                val option = optionViews[index]
                option.visibility = View.VISIBLE
                option.setContent(choice.content)
                // Checked when it is the local selection, or when the answered result marks it
                // selected and the item is not a redo.
                if (item.selectedIndex == index || (answered && choice.isSelected && !item.isRedo())) option.setChecked(
                    true
                )
                var textColor: Int
                var textDrawable: Drawable?
                if (!answered) {
                    textColor = ContextCompat.getColor(getItemContext(), com.solvilix.listen.R.color.color_222222)
                    textDrawable = ContextCompat.getDrawable(
                        getItemContext(),
                        com.solvilix.listen.R.drawable.selector_extensive_single_select_question_mode_icon
                    )
                } else if (answered && choice.isCorrect) {
                    textColor = ContextCompat.getColor(getItemContext(), R.color.color_28bea0)
                    textDrawable = if (item.selectedIndex == index) {
                        ContextCompat.getDrawable(getItemContext(), com.solvilix.listen.R.drawable.icon_single_select_answer_right)
                    } else {
                        ContextCompat.getDrawable(getItemContext(), com.solvilix.listen.R.drawable.icon_single_select_unchecked)
                    }
                    // Example: choices [wrong, correct, wrong] with selectedIndex 0; index 0 sets
                    // false and index 1 is correct but not selected, so the result stays false.
                    if (item.selectedIndex == index) isSelectCorrect = true
                } else if (answered && !choice.isCorrect) {
                    textColor = if (item.selectedIndex == index) {
                        ContextCompat.getColor(getItemContext(), com.solvilix.listen.R.color.color_f17e7e)
                    } else {
                        ContextCompat.getColor(getItemContext(), com.solvilix.listen.R.color.color_222222)
                    }
                    textDrawable = if (item.selectedIndex == index) {
                        ContextCompat.getDrawable(getItemContext(), com.solvilix.listen.R.drawable.icon_single_select_answer_error)
                    } else {
                        ContextCompat.getDrawable(getItemContext(), com.solvilix.listen.R.drawable.icon_single_select_unchecked)
                    }
                    if (item.selectedIndex == index) isSelectCorrect = false
                } else {
                    textColor = ContextCompat.getColor(getItemContext(), com.solvilix.listen.R.color.color_222222)
                    textDrawable = ContextCompat.getDrawable(getItemContext(), com.solvilix.listen.R.drawable.icon_single_select_unchecked)
                }
                // Answered questions lock their options.
                option.isEnabled = !answered
                option.setTextColor(textColor)
                textDrawable?.let { td ->
                    td.setBounds(0, 0, td.intrinsicWidth, td.intrinsicHeight)
                    // The offset is the icon width plus drawable padding, so it stays in step with
                    // the left drawable set next.
                    option.horizontalOffset = td.intrinsicWidth + option.compoundDrawablePadding
                    option.setCompoundDrawables(td, null, null, null)
                }
            }
        }
        // The analysis shows only when the question is answered and has non-empty analysis text.
        if (!answered) {
            // 未答题时不展示解析
            binding.llQuestionAnalysis.isVisible = false
        } else if (item.analysis.isEmpty()) {
            // 解析为空不展示
            binding.llQuestionAnalysis.isVisible = false
        } else {
            binding.llQuestionAnalysis.isVisible = true
            binding.questionAnalysisContent.setText(item.analysis)
        }
        // This chain can override the block above. vipOnly or trial show the content with a badge
        // but rely on the earlier block for the section's visibility. A wrong pick hides the
        // content and shows the membership link. Any other case hides the whole section.
        if (item.vipOnly) {
            binding.tvGotoVip.isVisible = false
            binding.questionAnalysisContent.isVisible = true
            val drawable = ContextCompat.getDrawable(getItemContext(), com.solvilix.listen.R.drawable.icon_question_analysis_vip)
            drawable?.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
            binding.tvAnalysisTitle.setCompoundDrawables(null, null, drawable, null)
        } else if (item.trial) {
            binding.tvGotoVip.isVisible = false
            binding.questionAnalysisContent.isVisible = true
            val drawable = ContextCompat.getDrawable(getItemContext(), com.solvilix.listen.R.drawable.icon_question_analysis_trial)
            drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            binding.tvAnalysisTitle.setCompoundDrawables(null, null, drawable, null)
        } else if (!isSelectCorrect) {
            binding.tvGotoVip.isVisible = true
            // Reassigned on every bind; it opens a fixed membership page through UrlRouter.
            binding.tvGotoVip.setOnClickListener {
                UrlRouter.openUrl(
                    getItemContext(),
                    "https://web.vendor.example/grammy/landing/membership?utm_source=vendor%E5%90%AC%E5%8A%9B&utm_medium=vendor%E5%90%AC%E5%8A%9B&utm_term=vendor%E5%90%AC%E5%8A%9B-%E5%9B%9B%E5%85%AD%E7%BA%A7%E8%A7%A3%E6%9E%90&utm_content=vendor%E5%90%AC%E5%8A%9B-%E5%9B%9B%E5%85%AD%E7%BA%A7%E8%A7%A3%E6%9E%90&utm_campaign=%E5%90%AC%E5%8A%9B%E5%8F%A3%E8%AF%AD%E4%BC%9A%E5%91%98&_channel_track_key=CHANNEL_TRACK_KEY"
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            binding.questionAnalysisContent.isVisible = false
            binding.tvAnalysisTitle.setCompoundDrawables(null, null, null, null)
        } else {
            binding.llQuestionAnalysis.isVisible = false
        }
    }

    /**
     * Holds state that outlives a view holder: selectedIndex and questionVisible are changed by
     * the holder and read back on rebind. It passes 1 to ExerciseItem, where TitleItem passes 0.
     */
    class SingleSelectItem(
        val id:String,
        val title: String?,
        val content: String?,
        val choices: List<ExtensiveExerciseChoice>,
        val trial: Boolean = false,
        val analysis: String = "",
        var vipOnly: Boolean = false,
        isAnswerable: Boolean = false,
        isLocked: Boolean = false,
        var selectedIndex: Int = -1,
    ) : Exercise.ExerciseItem(1, isAnswerable, isLocked) {
        /**
         * False by default, so the question starts hidden behind the reveal button.
         */
        var questionVisible: Boolean = false
    }
}
