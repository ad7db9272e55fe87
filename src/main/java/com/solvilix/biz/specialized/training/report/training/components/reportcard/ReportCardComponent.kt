/*
 * Shows the practice-report score card in a cleared container and forwards its three taps to the
 * current Listener. Handlers are attached once and read the listener and data fields at tap time,
 * so setListener works before or after bind. setListener replaces the whole set, so callbacks
 * missing from the new block become no-ops.
 */
package com.solvilix.biz.specialized.training.report.training.components.reportcard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.specialized.training.R

/**
 * 练习报告的成绩: 题数, 正确率, 超过的人; 本节的词; 再练一次, 重新学习
 */
class ReportCardComponent(context: Context, parent: ViewGroup) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.biz_specialized_training_layout_report_card, parent, false)
    private var listener = Listener()
    private var data: VModelReportCard? = null

    class Listener {
        internal var wordListClick: (String, List<String>) -> Unit = { _, _ -> }
        internal var practiceClick: () -> Unit = {}
        internal var reviewClick: () -> Unit = {}

        fun onWordListClick(action: (title: String, wordList: List<String>) -> Unit) { wordListClick = action }
        fun onPracticeClick(action: () -> Unit) { practiceClick = action }
        fun onReviewClick(action: () -> Unit) { reviewClick = action }
    }

    init {
        parent.removeAllViews()
        parent.addView(view)
        view.findViewById<View>(R.id.report_card_tv_words).setOnClickListener {
            // Before the first bind, data is null and a tap here does nothing.
            data?.let { listener.wordListClick(it.wordListTitle, it.wordList) }
        }
        view.findViewById<View>(R.id.report_card_btn_practice).setOnClickListener { listener.practiceClick() }
        view.findViewById<View>(R.id.report_card_btn_review).setOnClickListener { listener.reviewClick() }
    }

    fun setListener(block: Listener.() -> Unit) {
        listener = Listener().apply(block)
    }

    fun bind(data: VModelReportCard) {
        this.data = data
        view.findViewById<TextView>(R.id.report_card_tv_total).text = data.labelTotalNum
        view.findViewById<TextView>(R.id.report_card_tv_accuracy).text = data.labelAccuracy
        view.findViewById<TextView>(R.id.report_card_tv_over).text = data.labelOverPercent
        view.findViewById<View>(R.id.report_card_tv_oops).visibility = if (data.isShowOops) View.VISIBLE else View.GONE
        val words = view.findViewById<TextView>(R.id.report_card_tv_words)
        // An empty word list hides the line. Otherwise the line reads the title, a colon, then the
        // words joined by commas, as in title: a, b.
        words.visibility = if (data.wordList.isEmpty()) View.GONE else View.VISIBLE
        words.text = "${data.wordListTitle}: ${data.wordList.joinToString(", ")}"
    }
}
