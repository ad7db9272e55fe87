/*
 * Drives the previous/next bar at the bottom of the question page. It inflates its layout into
 * parent, replacing whatever parent held, and routes button taps to the callbacks of a Listener.
 * Taps are checked against the model last passed to update. That model sets the buttons' enabled
 * state and label, and decides which callback the last question's tap fires. setListener swaps the
 * whole callback set at once.
 */
package com.solvilix.biz.specialized.training.task.training.components.bottom

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.model.Mode

/**
 * 做题页底部: 上一题, 下一题; 最后一题做完后是 "看报告" (或去做真题), 回顾和错题模式里没有报告
 */
internal class ComponentTaskBottom(context: Context, parent: ViewGroup) {

    private val prevButton: TextView
    private val nextButton: TextView
    private var listener: Listener = Listener()
    private var data: VModelTaskBottom = VModelTaskBottom()

    /**
     * Each callback is a no-op until set. setListener builds a fresh Listener from its block, so
     * any callback the block leaves out goes back to a no-op.
     */
    class Listener {
        internal var previous: () -> Unit = {}
        internal var next: () -> Unit = {}
        internal var submit: () -> Unit = {}
        internal var report: () -> Unit = {}
        internal var realExam: () -> Unit = {}

        fun onPrevious(action: () -> Unit) { previous = action }
        fun onNext(action: () -> Unit) { next = action }
        fun onSubmit(action: () -> Unit) { submit = action }
        fun onReport(action: () -> Unit) { report = action }
        fun onRealExam(action: () -> Unit) { realExam = action }
    }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_task_bottom, parent, false)
        parent.removeAllViews()
        parent.addView(view)
        prevButton = view.findViewById(R.id.task_bottom_btn_prev)
        nextButton = view.findViewById(R.id.task_bottom_btn_next)
        prevButton.setOnClickListener { if (data.isPrevBtnActive) listener.previous() }
        nextButton.setOnClickListener { onNextClick() }
    }

    fun setListener(block: Listener.() -> Unit) {
        listener = Listener().apply(block)
    }

    /**
     * Before the last question a tap only calls next. On the last question, a section going on to
     * the real exam calls realExam alone. In Mode.TRAINING it calls submit and then report, in
     * that order. In any other mode it calls submit alone.
     */
    private fun onNextClick() {
        if (!data.isNextBtnActive) return
        if (!data.isLastQuestion) {
            listener.next()
            return
        }
        when {
            data.isTesting -> listener.realExam()
            data.trainingMode == Mode.TRAINING -> {
                listener.submit()
                listener.report()
            }
            else -> listener.submit()
        }
    }

    fun update(data: VModelTaskBottom) {
        this.data = data
        prevButton.isEnabled = data.isPrevBtnActive
        nextButton.isEnabled = data.isNextBtnActive
        // An empty btnText falls back to the next-question label.
        nextButton.text = if (data.btnText.isNotEmpty()) data.btnText else "下一题"
    }
}
