/*
 * Listening-test card that packs two score sets into the shared card. The finish line joins the
 * review and real-test counts, the accuracy slot gets the review accuracy, and the over slot gets
 * the real-test accuracy.
 */
package com.solvilix.biz.specialized.training.report.testing.components.listen

import android.app.Activity
import android.view.ViewGroup
import com.solvilix.biz.specialized.training.report.testing.components.TestingReportCardView

/**
 * 听力阶段测试的报告卡: 专项题和真题各一份成绩; 有错题时可以去练错题
 */
class ListenReportView(activity: Activity, parent: ViewGroup, attachToRoot: Boolean) : TestingReportCardView(activity, parent) {

    fun setData(data: VModelListenReport) = show("听力测试",
        "${data.reviewChart.finishNumLabel} · 真题 ${data.testingChart.finishNumLabel}",
        data.reviewChart.accuracySpannedString, data.testingChart.accuracySpannedString, data.reviewTips,
        data.spHaveMistakes || data.ztHaveMistakes)
}
