/*
 * Inflates the previous and next bar into the parent, replacing its children, and routes taps to
 * callbacks set through setCallbacks. bind stores the flags, which both set the buttons' enabled
 * state and gate the tap handlers. On the last question, the next button calls home instead of
 * next and reads 完成.
 */
package com.solvilix.biz.homework.listen.components.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.solvilix.biz.homework.R

/** 上一题 / 下一题; 最后一题的下一题为 "完成", 回到作业首页 */
class BottomComponent(context: Context, parent: ViewGroup) {

    private val view = LayoutInflater.from(context).inflate(R.layout.biz_homework_layout_task_bottom, parent, false)
    private val prev: TextView = view.findViewById(R.id.task_bottom_tv_prev)
    private val next: TextView = view.findViewById(R.id.task_bottom_tv_next)
    /**
     * Null until bind, and both buttons ignore taps while it is null.
     */
    private var data: VModelTaskBottom? = null
    private var previous: () -> Unit = {}
    /**
     * Named nextAction because next already holds the button view.
     */
    private var nextAction: () -> Unit = {}
    private var home: () -> Unit = {}

    class Callbacks(private val component: BottomComponent) {
        fun onPrevious(action: () -> Unit) { component.previous = action }
        fun onNext(action: () -> Unit) { component.nextAction = action }
        fun onHome(action: () -> Unit) { component.home = action }
    }

    init {
        parent.removeAllViews()
        parent.addView(view)
        // The flag is checked again at tap time, so a tap before bind does nothing.
        prev.setOnClickListener { if (data?.isPrevBtnActive == true) previous() }
        next.setOnClickListener {
            val d = data ?: return@setOnClickListener
            if (!d.isNextBtnActive) return@setOnClickListener
            // E.g. with next active on the last question, home runs; on any other question,
            // nextAction runs.
            if (d.isLastQuestion) home() else nextAction()
        }
    }

    fun setCallbacks(block: Callbacks.() -> Unit) = Callbacks(this).block()

    fun bind(data: VModelTaskBottom) {
        this.data = data
        prev.isEnabled = data.isPrevBtnActive
        next.isEnabled = data.isNextBtnActive
        next.text = if (data.isLastQuestion) "完成" else "下一题"
    }
}
