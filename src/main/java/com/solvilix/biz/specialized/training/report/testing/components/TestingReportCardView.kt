/*
 * Base report card for stage tests. The constructor appends the card to parent without clearing it
 * and wires the mistakes button, and subclasses fill the card through show. setListener gives the
 * block a Listener bound to this card so it can replace retry. The button reads retry at tap time,
 * so a later setListener still applies.
 */
package com.solvilix.biz.specialized.training.report.testing.components

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 阶段测试的一张报告卡: 标题, 完成数, 正确率, 超过的人, 提示; 有错题时可以去练错题
 */
open class TestingReportCardView(activity: Activity, parent: ViewGroup) {

    private val view: View = LayoutInflater.from(activity).inflate(R.layout.biz_specialized_training_layout_testing_report_card, parent, false)
    private var retry: () -> Unit = {}

    class Listener(internal val view: TestingReportCardView) {
        fun onRetry(action: () -> Unit) { view.retry = action }
    }

    init {
        parent.addView(view)
        view.findViewById<View>(R.id.testing_card_btn_mistakes).setOnClickListener { retry() }
    }

    fun setListener(block: Listener.() -> Unit) {
        Listener(this).block()
    }

    protected fun show(title: String, finish: CharSequence?, accuracy: CharSequence?, over: CharSequence?, tips: CharSequence?, mistakes: Boolean) {
        view.findViewById<TextView>(R.id.testing_card_tv_title).text = title
        view.findViewById<TextView>(R.id.testing_card_tv_finish).text = finish
        view.findViewById<TextView>(R.id.testing_card_tv_accuracy).text = accuracy
        view.findViewById<TextView>(R.id.testing_card_tv_over).text = over
        view.findViewById<TextView>(R.id.testing_card_tv_tips).text = tips
        // The mistakes button appears only when the caller reports mistakes.
        view.findViewById<View>(R.id.testing_card_btn_mistakes).visibility = if (mistakes) View.VISIBLE else View.GONE
    }
}
