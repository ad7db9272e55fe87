/*
 * Computes the practice-report score card from a section's sp questions. accuracy and
 * PASS_ACCURACY are shared with ReportLabelFactory, so the oops flag and the pass title follow the
 * same threshold.
 */
package com.solvilix.biz.specialized.training.report.training.factory

import android.content.Context
import android.text.SpannedString
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.report.training.components.reportcard.VModelReportCard

/**
 * 练习报告的成绩由本节各题的作答算出: 做对 (userStatus 2) 的题占全部题的比例;
 * 不到 60% 时没有通过
 */
object ReportCardFactory {

    const val PASS_ACCURACY = 0.6

    fun accuracy(section: TrainingSection): Double {
        val questions = section.sp.questions
        // An empty list reports 0.0, which is below the pass mark.
        if (questions.isEmpty()) return 0.0
        return questions.count { it.userStatus == 2 }.toDouble() / questions.size
    }

    fun create(section: TrainingSection, context: Context, typeName: String): VModelReportCard {
        val accuracy = accuracy(section)
        // outdoRatio is per mille, so 853 shows 85%. Seven right of 12 is about 0.583, which shows
        // as 58% and is flagged oops.
        val over = section.sp.outdoRatio / 1000.0
        return VModelReportCard(
            labelTotalNum = "共 ${section.sp.questions.size} 题",
            labelAccuracy = SpannedString("正确率 ${Math.round(accuracy * 100)}%"),
            labelOverPercent = SpannedString("超过 ${Math.round(over * 100)}% 的同学"),
            accuracyRatio = accuracy,
            overRatio = over,
            isShowOops = accuracy < PASS_ACCURACY,
            wordList = section.sp.wordList,
            wordListTitle = "本节${typeName}词"
        )
    }
}
