/*
 * Vocabulary report data: one chart, plain-text tips, and a flag for showing the mistakes button.
 */
package com.solvilix.biz.specialized.training.report.testing.components.vocabulary

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.report.testing.components.chart.VModelReportChart

data class VModelVocabularyReport(
    val reportChart: VModelReportChart,
    val tips:String,
    val isShowMistakesBtn:Boolean
): Model()
