/*
 * Holds a title and description string for one report label section.
 */
package com.solvilix.biz.specialized.training.report.components.reportlabel

import com.solvilix.base.http.Model

data class VModelReportLabel(
        // 标题
        val labelSectionTitle: String,
        // 描述
        val labelSectionDes: String) : Model()
