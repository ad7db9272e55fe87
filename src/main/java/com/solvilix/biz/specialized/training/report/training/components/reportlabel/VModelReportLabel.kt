/*
 * Immutable value holder pairing title, description and tip text with a drawable for one report
 * label.
 */
package com.solvilix.biz.specialized.training.report.training.components.reportlabel

import android.graphics.drawable.Drawable
import com.solvilix.base.http.Model

data class VModelReportLabel(
    val labelTitle: String,
    val labelDes: String,
    val labelTip: String,
    val labelDrawable: Drawable
) : Model()
