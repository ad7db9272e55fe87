/*
 * Immutable value holder for one report card, carrying preformatted labels (two as styled text),
 * two ratios, a display flag and a titled word list.
 */
package com.solvilix.biz.specialized.training.report.training.components.reportcard

import android.text.SpannedString
import com.solvilix.base.http.Model

data class VModelReportCard(
    val labelTotalNum: String,
    val labelAccuracy: SpannedString,
    val labelOverPercent: SpannedString,
    val accuracyRatio: Double,
    val overRatio: Double,
    val isShowOops: Boolean,
    val wordList: List<String>,
    val wordListTitle: String
) : Model()
