/*
 * Pairs review and testing results, each with styled tip text and its own chart.
 */
package com.solvilix.biz.specialized.training.report.testing.components.listen

import android.text.SpannedString
import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.report.testing.components.chart.VModelReportChart

/**
 * The mistake flags are stored apart from the charts; nothing here derives them.
 */
data class VModelListenReport(
    val reviewTips: SpannedString,
    val testingTips: SpannedString,
    val reviewChart: VModelReportChart,
    val testingChart: VModelReportChart,
    val spHaveMistakes: Boolean,
    val ztHaveMistakes: Boolean
): Model()
