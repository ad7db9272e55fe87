/*
 * Builds the practice-report header. A section passes when ReportCardFactory's accuracy reaches
 * PASS_ACCURACY, so exactly 6 of 10 right passes.
 */
package com.solvilix.biz.specialized.training.report.training.factory

import android.content.Context
import androidx.core.content.ContextCompat
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.report.training.components.reportlabel.VModelReportLabel

object ReportLabelFactory {
    fun create(section: TrainingSection, context: Context, typeName: String): VModelReportLabel {
        val passed = ReportCardFactory.accuracy(section) >= ReportCardFactory.PASS_ACCURACY
        // Pass or fail picks both the title and the icon. A blank tip becomes a fixed reminder of
        // the 60% rule.
        return VModelReportLabel(
            labelTitle = if (passed) "恭喜通过本节训练" else "本节训练未通过",
            labelDes = "${typeName}训练 · ${section.title}",
            labelTip = section.sp.tip.ifBlank { "达到60%以上正确率，才可以通过小节训练哦" },
            labelDrawable = ContextCompat.getDrawable(context,
                if (passed) R.drawable.biz_specialized_training_icon_report_pass else R.drawable.biz_specialized_training_icon_report_fail)!!
        )
    }
}
