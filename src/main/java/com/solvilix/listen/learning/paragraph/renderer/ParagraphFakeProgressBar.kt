/*
 * Shows a three-step header whose labels are highlighted one at a time, while two spacer views
 * split a shared weight total to move the boundary between them. setProgress sets that total to
 * three times its argument and puts the boundary at one third. showSentenceProgress pushes the
 * boundary right by the current sentence number, and showCheckStep moves it fully right.
 * setProgress must run first, since the other two read totalWeight, which stays 0 until then.
 */
package com.solvilix.listen.learning.paragraph.renderer

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvilix.listen.R
import com.solvilix.listen.databinding.LayoutParagrahFakeProgressBinding

class ParagraphFakeProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val highlightColor: Int = ContextCompat.getColor(context, R.color.color_333333_ffffff)
    /**
     * Sum of both spacer weights, set only by updateSpaceWeights; the sentence and check steps
     * divide it without changing it.
     */
    private var totalWeight: Int = 0
    private var progress: Int = 0
    private val spaceLeftParams: LinearLayout.LayoutParams
    private val spaceRightParams: LinearLayout.LayoutParams

    private val binding = LayoutParagrahFakeProgressBinding.inflate(
        LayoutInflater.from(context),
        this, true
    )
    /**
     * List order defines the indices used by highlightTab: 0 is tvFirstListen, 1 tvSentenceListen,
     * 2 tvCheck.
     */
    private val tabs = mutableListOf<TextView>().apply {
        add(binding.tvFirstListen)
        add(binding.tvSentenceListen)
        add(binding.tvCheck)
    }

    init {
        // The same params objects are mutated and set again on every update, which makes the
        // spacers request a new layout.
        spaceLeftParams = (binding.spaceLeft.layoutParams as LinearLayout.LayoutParams)
        spaceRightParams = (binding.spaceRight.layoutParams as LinearLayout.LayoutParams)
    }


    fun setProgress(p: Int) {
        progress = p
        updateSpaceWeights(p)
    }

    private fun updateSpaceWeights(p: Int) {
        highlightTab(0)
        // Example: p = 4 gives a total of 12, a left weight of 4 and a right weight of 8.
        totalWeight = 3 * p
        val leftWeight = totalWeight / 3
        spaceLeftParams.weight = leftWeight.toFloat()
        spaceRightParams.weight = (totalWeight - leftWeight).toFloat()
        binding.spaceLeft.layoutParams = spaceLeftParams
        binding.spaceRight.layoutParams = spaceRightParams
    }

    private fun highlightTab(index: Int) {
        // Any step other than the sentence step removes the count suffix that showSentenceProgress
        // adds.
        if (index != 1) {
            binding.tvSentenceListen.text = "逐句精听"
        }
        for ((i, tv) in tabs.withIndex()) {
            if (i == index) {
                tv.setTextColor(highlightColor)
                tv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tv.setTextColor(Color.parseColor("#999999"))
                tv.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
    }

    fun showSentenceProgress(current: Int, total: Int) {
        highlightTab(1)
        binding.tvSentenceListen.text = "逐句精听 $current/$total"
        // With p = 4 and current = 3, the left spacer gets 4 + 3 = 7 and the right spacer 12 - 7 =
        // 5.
        val leftWeight = totalWeight / 3 + current
        spaceLeftParams.weight = leftWeight.toFloat()
        spaceRightParams.weight = (totalWeight - leftWeight).toFloat()
        binding.spaceLeft.layoutParams = spaceLeftParams
        binding.spaceRight.layoutParams = spaceRightParams
    }

    fun showCheckStep() {
        highlightTab(2)
        spaceLeftParams.weight = totalWeight.toFloat()
        spaceRightParams.weight = 0f
        binding.spaceLeft.layoutParams = spaceLeftParams
        binding.spaceRight.layoutParams = spaceRightParams
    }


}
