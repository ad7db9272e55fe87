/*
 * Builds stage-test report models from a section's question lists. chart turns one list and its
 * per-mille ratio into count, accuracy and ranking texts. The listening mapper also charts the
 * optional zt list, treating a missing zt as no questions with ratio 0.
 */
package com.solvilix.biz.specialized.training.report.testing.mapper

import android.content.Context
import android.text.SpannedString
import com.solvilix.biz.specialized.training.common.api.model.TrainingQuestion
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.report.testing.components.chart.VModelReportChart
import com.solvilix.biz.specialized.training.report.testing.components.listen.VModelListenReport
import com.solvilix.biz.specialized.training.report.testing.components.vocabulary.VModelVocabularyReport

/**
 * 一组题的成绩: 做了几题, 做对 (userStatus 2) 的比例, 超过的人 (千分比)
 */
private fun chart(questions: List<TrainingQuestion>, outdoRatio: Int): VModelReportChart {
    // Any non-zero userStatus counts as done, but only 2 counts as right. Integer division makes 7
    // right of 9 give 77. An empty list gives 0.
    val done = questions.count { it.userStatus != 0 }
    val right = questions.count { it.userStatus == 2 }
    val accuracy = if (questions.isEmpty()) 0 else right * 100 / questions.size
    // An outdoRatio of 853 gives the label 85% and the ratio 0.853.
    return VModelReportChart(
        overRatioLabel = "超过 ${outdoRatio / 10}% 的同学",
        overRatio = outdoRatio / 1000f,
        finishNumLabel = "完成 $done/${questions.size} 题",
        accuracySpannedString = SpannedString("正确率 $accuracy%")
    )
}

object VocabularyReportMapper {
    fun map(section: TrainingSection, context: Context): VModelVocabularyReport {
        val questions = section.sp.questions
        // The mistakes button shows when any question has userStatus 1.
        return VModelVocabularyReport(
            reportChart = chart(questions, section.sp.outdoRatio),
            tips = section.sp.tip,
            isShowMistakesBtn = questions.any { it.userStatus == 1 }
        )
    }
}

object ListenReportMapper {
    fun map(section: TrainingSection, context: Context): VModelListenReport {
        val zt = section.zt
        val ztQuestions = zt?.questions ?: emptyList()
        return VModelListenReport(
            reviewTips = SpannedString(section.sp.tip),
            testingTips = SpannedString(zt?.tip ?: ""),
            reviewChart = chart(section.sp.questions, section.sp.outdoRatio),
            testingChart = chart(ztQuestions, zt?.outdoRatio ?: 0),
            spHaveMistakes = section.sp.questions.any { it.userStatus == 1 },
            ztHaveMistakes = ztQuestions.any { it.userStatus == 1 }
        )
    }
}
