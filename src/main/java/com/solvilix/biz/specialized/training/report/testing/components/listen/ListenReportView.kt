package com.solvilix.biz.specialized.training.report.testing.components.listen

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 听力阶段测试的报告卡: 专项题和真题各一份成绩; 有错题时可以去练错题
 */
class ListenReportView(activity: Activity, parent: ViewGroup, attachToRoot: Boolean) {

    private val view: View = LayoutInflater.from(activity).inflate(R.layout.biz_specialized_training_layout_testing_report_card, parent, false)
    private var retry: () -> Unit = {}

    class Listener(internal val view: ListenReportView) {
        fun onRetry(action: () -> Unit) { view.retry = action }
    }

    init {
        parent.addView(view)
        view.findViewById<View>(R.id.testing_card_btn_mistakes).setOnClickListener { retry() }
    }

    fun setListener(block: Listener.() -> Unit) {
        Listener(this).block()
    }

    fun setData(data: VModelListenReport) {
        view.findViewById<TextView>(R.id.testing_card_tv_title).text = "听力测试"
        view.findViewById<TextView>(R.id.testing_card_tv_finish).text =
            "${data.reviewChart.finishNumLabel} · 真题 ${data.testingChart.finishNumLabel}"
        view.findViewById<TextView>(R.id.testing_card_tv_accuracy).text = data.reviewChart.accuracySpannedString
        view.findViewById<TextView>(R.id.testing_card_tv_over).text = data.testingChart.accuracySpannedString
        view.findViewById<TextView>(R.id.testing_card_tv_tips).text = data.reviewTips
        view.findViewById<View>(R.id.testing_card_btn_mistakes).visibility =
            if (data.spHaveMistakes || data.ztHaveMistakes) View.VISIBLE else View.GONE
    }
}
