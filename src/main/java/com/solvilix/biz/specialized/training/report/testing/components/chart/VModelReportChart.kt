/*
 * Immutable holder for one report chart: two label strings, a float ratio and styled accuracy
 * text.
 */
package com.solvilix.biz.specialized.training.report.testing.components.chart

import android.text.SpannedString
import com.solvilix.base.http.Model

data class VModelReportChart(
    val overRatioLabel:String,
    val overRatio: Float,
    val finishNumLabel:String,
    val accuracySpannedString: SpannedString
):Model()
