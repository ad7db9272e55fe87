/*
 * Vocabulary-test card that passes one chart's finish, accuracy and over-ratio texts plus the tips
 * into the shared card. The mistakes button shows when the model asks for it.
 */
package com.solvilix.biz.specialized.training.report.testing.components.vocabulary

import android.app.Activity
import android.view.ViewGroup
import com.solvilix.biz.specialized.training.report.testing.components.TestingReportCardView

/**
 * 词汇阶段测试的报告卡: 完成数, 正确率, 超过的人, 提示; 有错题时可以去练错题
 */
class VocabularyReportView(activity: Activity, parent: ViewGroup, attachToRoot: Boolean) : TestingReportCardView(activity, parent) {

    fun setData(data: VModelVocabularyReport) = show("词汇测试", data.reportChart.finishNumLabel,
        data.reportChart.accuracySpannedString, data.reportChart.overRatioLabel, data.tips, data.isShowMistakesBtn)
}
