/*
 * Sets the step title and the step description text.
 */
package com.solvilix.biz.homework.writing.components.step

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.homework.R
import com.solvilix.biz.homework.components.HomeworkComponent

/** 写作的第几步和这一步要做什么 */
class StepComponent(context: Context, parent: ViewGroup, gone: Boolean = false) :
    HomeworkComponent(context, parent, R.layout.biz_homework_layout_step, gone) {

    fun bind(data: VModelStep) {
        find<TextView>(R.id.step_tv_title).text = data.stepTitle
        find<TextView>(R.id.step_tv_description).text = data.description
    }

    /**
     * Does exactly what bind does.
     */
    fun render(data: VModelStep) = bind(data)
}
