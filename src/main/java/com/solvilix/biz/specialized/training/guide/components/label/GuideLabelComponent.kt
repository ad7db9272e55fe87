/*
 * Shows a section's name and question-count line in a container whose earlier children are removed
 * on construction. bind fills both texts.
 */
package com.solvilix.biz.specialized.training.guide.components.label

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/** 训练前的说明: 小节名和本节的题数 */
class GuideLabelComponent(context: Context, parent: ViewGroup) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_guide_label, parent, false)

    init {
        parent.removeAllViews()
        parent.addView(view)
    }

    fun bind(data: VModelGuideLabel) {
        view.findViewById<TextView>(R.id.guide_label_tv_title).text = data.labelSectionTitle
        val tip = view.findViewById<TextView>(R.id.guide_label_tv_tip)
        tip.text = data.labelQuestionTotalNum
        // An empty count string hides the tip line instead of leaving a blank row.
        tip.visibility = if (data.labelQuestionTotalNum.isEmpty()) View.GONE else View.VISIBLE
    }
}
