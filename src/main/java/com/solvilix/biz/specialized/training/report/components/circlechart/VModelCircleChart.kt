/*
 * Holds the three label strings and two ratios that a circle chart component is bound with.
 */
package com.solvilix.biz.specialized.training.report.components.circlechart

import com.solvilix.base.http.Model

data class VModelCircleChart(
        val labelTotalNum: String,
        val labelAccuracy: String,
        val labelOverPercent: String,
        val accuracyRatio: Double,
        val overRatio: Double
): Model()
