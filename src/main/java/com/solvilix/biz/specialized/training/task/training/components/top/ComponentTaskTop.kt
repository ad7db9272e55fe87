/*
 * Top bar of the question page. It inflates its layout into parent after removing parent's other
 * views. update may be called any number of times, and each call overwrites the section and
 * progress labels.
 */
package com.solvilix.biz.specialized.training.task.training.components.top

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 做题页顶部: 小节名和做到第几题
 */
internal class ComponentTaskTop(context: Context, parent: ViewGroup) {

    private val sectionLabel: TextView
    private val progressLabel: TextView

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_task_top, parent, false)
        parent.removeAllViews()
        parent.addView(view)
        sectionLabel = view.findViewById(R.id.task_top_tv_section)
        progressLabel = view.findViewById(R.id.task_top_tv_progress)
    }

    fun update(data: VModelTaskTopLabel) {
        sectionLabel.text = data.labelSection
        progressLabel.text = data.labelQuestionProgress
    }
}
