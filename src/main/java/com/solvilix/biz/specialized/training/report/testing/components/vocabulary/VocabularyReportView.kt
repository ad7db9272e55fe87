package com.solvilix.biz.specialized.training.report.testing.components.vocabulary

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 词汇阶段测试的报告卡: 完成数, 正确率, 超过的人, 提示; 有错题时可以去练错题
 */
class VocabularyReportView(activity: Activity, parent: ViewGroup, attachToRoot: Boolean) {

    private val view: View = LayoutInflater.from(activity).inflate(R.layout.biz_specialized_training_layout_testing_report_card, parent, false)
    private var retry: () -> Unit = {}

    class Listener(internal val view: VocabularyReportView) {
        fun onRetry(action: () -> Unit) { view.retry = action }
    }

    init {
        parent.addView(view)
        view.findViewById<View>(R.id.testing_card_btn_mistakes).setOnClickListener { retry() }
    }

    fun setListener(block: Listener.() -> Unit) {
        Listener(this).block()
    }

    fun setData(data: VModelVocabularyReport) {
        view.findViewById<TextView>(R.id.testing_card_tv_title).text = "词汇测试"
        view.findViewById<TextView>(R.id.testing_card_tv_finish).text = data.reportChart.finishNumLabel
        view.findViewById<TextView>(R.id.testing_card_tv_accuracy).text = data.reportChart.accuracySpannedString
        view.findViewById<TextView>(R.id.testing_card_tv_over).text = data.reportChart.overRatioLabel
        view.findViewById<TextView>(R.id.testing_card_tv_tips).text = data.tips
        view.findViewById<View>(R.id.testing_card_btn_mistakes).visibility = if (data.isShowMistakesBtn) View.VISIBLE else View.GONE
    }
}
